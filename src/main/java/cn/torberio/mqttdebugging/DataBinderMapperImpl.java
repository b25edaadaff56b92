package cn.torberio.mqttdebugging;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.torberio.mqttdebugging.databinding.AddOrUpdateClientActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.ClientItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.ConnectionActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.FastSendActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.FastSendItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.FeedbackActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.FeedbackItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.InputInviteCodeActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.InviteAwardItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.InviteAwardRecordActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.InviteFriendActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.InviteeItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.MainActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.MessageActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.MineFragmentBindingImpl;
import cn.torberio.mqttdebugging.databinding.MineItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.MyFeedbackActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.RecommendAppItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.ReplyFeedbackItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.SplashActivityBindingImpl;
import cn.torberio.mqttdebugging.databinding.SubscriptionItemBindingImpl;
import cn.torberio.mqttdebugging.databinding.SubscriptionMgrActivityBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the app (by layout id, checked against its root tag) to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ADDORUPDATECLIENTACTIVITY = 1;
  private static final int LAYOUT_CLIENTITEM = 2;
  private static final int LAYOUT_CONNECTIONACTIVITY = 3;
  private static final int LAYOUT_FASTSENDACTIVITY = 4;
  private static final int LAYOUT_FASTSENDITEM = 5;
  private static final int LAYOUT_FEEDBACKACTIVITY = 6;
  private static final int LAYOUT_FEEDBACKITEM = 7;
  private static final int LAYOUT_INPUTINVITECODEACTIVITY = 8;
  private static final int LAYOUT_INVITEAWARDITEM = 9;
  private static final int LAYOUT_INVITEAWARDRECORDACTIVITY = 10;
  private static final int LAYOUT_INVITEFRIENDACTIVITY = 11;
  private static final int LAYOUT_INVITEEITEM = 12;
  private static final int LAYOUT_MAINACTIVITY = 13;
  private static final int LAYOUT_MESSAGEACTIVITY = 14;
  private static final int LAYOUT_MINEFRAGMENT = 15;
  private static final int LAYOUT_MINEITEM = 16;
  private static final int LAYOUT_MYFEEDBACKACTIVITY = 17;
  private static final int LAYOUT_RECOMMENDAPPITEM = 18;
  private static final int LAYOUT_REPLYFEEDBACKITEM = 19;
  private static final int LAYOUT_SPLASHACTIVITY = 20;
  private static final int LAYOUT_SUBSCRIPTIONITEM = 21;
  private static final int LAYOUT_SUBSCRIPTIONMGRACTIVITY = 22;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.add_or_update_client_activity, LAYOUT_ADDORUPDATECLIENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.client_item, LAYOUT_CLIENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.connection_activity, LAYOUT_CONNECTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.fast_send_activity, LAYOUT_FASTSENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.fast_send_item, LAYOUT_FASTSENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.feedback_item, LAYOUT_FEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.input_invite_code_activity, LAYOUT_INPUTINVITECODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.invite_award_item, LAYOUT_INVITEAWARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.invite_award_record_activity, LAYOUT_INVITEAWARDRECORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.invite_friend_activity, LAYOUT_INVITEFRIENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.invitee_item, LAYOUT_INVITEEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.message_activity, LAYOUT_MESSAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.mine_item, LAYOUT_MINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.my_feedback_activity, LAYOUT_MYFEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.recommend_app_item, LAYOUT_RECOMMENDAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.reply_feedback_item, LAYOUT_REPLYFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.subscription_item, LAYOUT_SUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.torberio.mqttdebugging.R.layout.subscription_mgr_activity, LAYOUT_SUBSCRIPTIONMGRACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADDORUPDATECLIENTACTIVITY: {
          if ("layout/add_or_update_client_activity_0".equals(tag)) {
            return new AddOrUpdateClientActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_or_update_client_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CLIENTITEM: {
          if ("layout/client_item_0".equals(tag)) {
            return new ClientItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for client_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTIONACTIVITY: {
          if ("layout/connection_activity_0".equals(tag)) {
            return new ConnectionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connection_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTSENDACTIVITY: {
          if ("layout/fast_send_activity_0".equals(tag)) {
            return new FastSendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_send_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FASTSENDITEM: {
          if ("layout/fast_send_item_0".equals(tag)) {
            return new FastSendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fast_send_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKITEM: {
          if ("layout/feedback_item_0".equals(tag)) {
            return new FeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTINVITECODEACTIVITY: {
          if ("layout/input_invite_code_activity_0".equals(tag)) {
            return new InputInviteCodeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_invite_code_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEAWARDITEM: {
          if ("layout/invite_award_item_0".equals(tag)) {
            return new InviteAwardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_award_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEAWARDRECORDACTIVITY: {
          if ("layout/invite_award_record_activity_0".equals(tag)) {
            return new InviteAwardRecordActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_award_record_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEFRIENDACTIVITY: {
          if ("layout/invite_friend_activity_0".equals(tag)) {
            return new InviteFriendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_friend_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEEITEM: {
          if ("layout/invitee_item_0".equals(tag)) {
            return new InviteeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invitee_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEACTIVITY: {
          if ("layout/message_activity_0".equals(tag)) {
            return new MessageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if ("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEM: {
          if ("layout/mine_item_0".equals(tag)) {
            return new MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYFEEDBACKACTIVITY: {
          if ("layout/my_feedback_activity_0".equals(tag)) {
            return new MyFeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_feedback_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDAPPITEM: {
          if ("layout/recommend_app_item_0".equals(tag)) {
            return new RecommendAppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REPLYFEEDBACKITEM: {
          if ("layout/reply_feedback_item_0".equals(tag)) {
            return new ReplyFeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reply_feedback_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONITEM: {
          if ("layout/subscription_item_0".equals(tag)) {
            return new SubscriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONMGRACTIVITY: {
          if ("layout/subscription_mgr_activity_0".equals(tag)) {
            return new SubscriptionMgrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscription_mgr_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no layout of this app has a merge root, so none binds to several views
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.app, "app");
      sKeys.put(BR.appName, "appName");
      sKeys.put(BR.client, "client");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.showDivider, "showDivider");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/add_or_update_client_activity_0", cn.torberio.mqttdebugging.R.layout.add_or_update_client_activity);
      sKeys.put("layout/client_item_0", cn.torberio.mqttdebugging.R.layout.client_item);
      sKeys.put("layout/connection_activity_0", cn.torberio.mqttdebugging.R.layout.connection_activity);
      sKeys.put("layout/fast_send_activity_0", cn.torberio.mqttdebugging.R.layout.fast_send_activity);
      sKeys.put("layout/fast_send_item_0", cn.torberio.mqttdebugging.R.layout.fast_send_item);
      sKeys.put("layout/feedback_activity_0", cn.torberio.mqttdebugging.R.layout.feedback_activity);
      sKeys.put("layout/feedback_item_0", cn.torberio.mqttdebugging.R.layout.feedback_item);
      sKeys.put("layout/input_invite_code_activity_0", cn.torberio.mqttdebugging.R.layout.input_invite_code_activity);
      sKeys.put("layout/invite_award_item_0", cn.torberio.mqttdebugging.R.layout.invite_award_item);
      sKeys.put("layout/invite_award_record_activity_0", cn.torberio.mqttdebugging.R.layout.invite_award_record_activity);
      sKeys.put("layout/invite_friend_activity_0", cn.torberio.mqttdebugging.R.layout.invite_friend_activity);
      sKeys.put("layout/invitee_item_0", cn.torberio.mqttdebugging.R.layout.invitee_item);
      sKeys.put("layout/main_activity_0", cn.torberio.mqttdebugging.R.layout.main_activity);
      sKeys.put("layout/message_activity_0", cn.torberio.mqttdebugging.R.layout.message_activity);
      sKeys.put("layout/mine_fragment_0", cn.torberio.mqttdebugging.R.layout.mine_fragment);
      sKeys.put("layout/mine_item_0", cn.torberio.mqttdebugging.R.layout.mine_item);
      sKeys.put("layout/my_feedback_activity_0", cn.torberio.mqttdebugging.R.layout.my_feedback_activity);
      sKeys.put("layout/recommend_app_item_0", cn.torberio.mqttdebugging.R.layout.recommend_app_item);
      sKeys.put("layout/reply_feedback_item_0", cn.torberio.mqttdebugging.R.layout.reply_feedback_item);
      sKeys.put("layout/splash_activity_0", cn.torberio.mqttdebugging.R.layout.splash_activity);
      sKeys.put("layout/subscription_item_0", cn.torberio.mqttdebugging.R.layout.subscription_item);
      sKeys.put("layout/subscription_mgr_activity_0", cn.torberio.mqttdebugging.R.layout.subscription_mgr_activity);
    }
  }
}
