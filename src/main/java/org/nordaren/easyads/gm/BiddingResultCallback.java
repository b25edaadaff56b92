package org.nordaren.easyads.gm;

import java.util.List;

import q2.d_2;

/**
 * Receives one bidding outcome: a single winner plus every losing adn.
 */
public interface BiddingResultCallback {
    /**
     * 竞价结果
     *
     * @param winner 获胜adn
     * @param losers 失败adn
     */
    void onBiddingResult(@d_2 BiddingAdn winner, @d_2 List<BiddingAdn> losers);
}
