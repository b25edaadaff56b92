package org.nordaren.easyads.gm;

import java.util.List;

import androidx.annotation.NonNull;

import org.nordaren.easyads.bean.BiddingAdn;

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
    void onBiddingResult(@NonNull BiddingAdn winner, @NonNull List<BiddingAdn> losers);
}
