/*
 * Holds int identifiers for the app's resources, with one nested holder class per resource kind,
 * and callers read them as static fields such as AppResources.Layout.main_activity. Each holder is
 * final with a private constructor, so it is never instantiated and serves only as a namespace.
 * The fields are static but not final, so they are not compile-time constants: readers fetch the
 * current value at run time, and the fields cannot be switch case labels or annotation values.
 * Styleable pairs int arrays of attribute ids with index constants that must match positions in
 * those arrays.
 */
package cn.torberio.mqttdebugging;

public final class AppResources {

    /**
     * Private, so no instance is ever made; the outer class has no fields of its own and only
     * encloses the holders.
     */
    private AppResources() {
    }

    /**
     * Animation resource ids. Read each id by its own field rather than deriving it from a
     * neighbour: that 2130772014 and 2130772015 differ by one is not something any code here
     * depends on.
     */
    public static final class Anim {
        /**
         * Like every field in these holders, this one is static but not final. There is a single
         * copy per loaded class, so an assignment anywhere replaces the id for every later reader.
         */
        public static int dialog_in_from_bottom = 2130772014;
        public static int dialog_out_from_bottom = 2130772015;

        /**
         * The constructor of each holder is private in the same way, so the nested classes are
         * only reached through their static fields.
         */
        private Anim() {
        }
    }

    /**
     * Array resource ids; score_market is the only entry. Its value only means something to a
     * resource lookup such as getStringArray or getIntArray, which fails at run time if the
     * packaged resources hold no array under that id.
     */
    public static final class Array {
        public static int score_market = 2130903041;

        private Array() {
        }
    }

    /**
     * Attribute ids, some of which recur inside the Styleable arrays. icon, normalBgColor,
     * pressBgColor and title hold 2130969210, 2130969686, 2130969737 and 2130970420, which are the
     * four values of Styleable.FunctionItemView. The seven rb_ fields hold the seven values of
     * Styleable.RippleLayout in the same order.
     */
    public static final class Attr {
        public static int app_content_bg_color = 2130968659;
        public static int app_primary_color = 2130968660;
        public static int app_skin_alpha_test = 2130968661;
        public static int app_skin_btn_test_bg = 2130968662;
        public static int app_skin_btn_test_bg_single = 2130968663;
        public static int app_skin_btn_test_border = 2130968664;
        public static int app_skin_btn_test_border_single = 2130968665;
        public static int app_skin_common_background = 2130968666;
        public static int app_skin_common_background_1 = 2130968667;
        public static int app_skin_common_desc_text_color = 2130968668;
        public static int app_skin_common_img_tint_color = 2130968669;
        public static int app_skin_common_title_text_color = 2130968670;
        public static int app_skin_home_text_color = 2130968671;
        public static int app_skin_progress_bar_bg_color = 2130968672;
        public static int app_skin_progress_bar_progress_color = 2130968673;
        public static int app_skin_progress_bar_text_color = 2130968674;
        public static int app_skin_span_normal_bg_color = 2130968675;
        public static int app_skin_span_normal_text_color = 2130968676;
        public static int app_skin_span_pressed_bg_color = 2130968677;
        public static int app_skin_span_pressed_text_color = 2130968678;
        public static int bgColor = 2130968743;
        /**
         * This value is copied into Styleable.FunctionItemView as a literal, not referenced, so
         * editing it here leaves the array holding the old id; change both together.
         */
        public static int icon = 2130969210;
        public static int normalBgColor = 2130969686;
        public static int pressBgColor = 2130969737;
        /**
         * The rb_ values are likewise duplicated in Styleable.RippleLayout, so rb_color through
         * rb_type (2130970162 to 2130970168) must be kept equal to the array elements at positions
         * 0 to 6.
         */
        public static int rb_color = 2130970162;
        public static int rb_duration = 2130970163;
        public static int rb_radius = 2130970164;
        public static int rb_rippleAmount = 2130970165;
        public static int rb_scale = 2130970166;
        public static int rb_strokeWidth = 2130970167;
        public static int rb_type = 2130970168;
        public static int title = 2130970420;

        private Attr() {
        }
    }

    /**
     * Color resource ids. A field holds the id of a color resource, not the color itself, so it
     * must go through a resource lookup such as getColor before it is used as an ARGB value.
     * Passing 2131099711 (black) straight to setTextColor would treat the id number as a color.
     */
    public static final class Color {
        public static int app_color_blue = 2131099681;
        public static int app_color_blue_2 = 2131099682;
        public static int app_color_blue_3 = 2131099683;
        public static int app_color_blue_3_disabled = 2131099684;
        public static int app_color_blue_3_pressed = 2131099685;
        public static int app_color_blue_disabled = 2131099686;
        public static int app_color_blue_pressed = 2131099687;
        public static int app_color_description = 2131099688;
        public static int app_color_theme_1 = 2131099689;
        public static int black = 2131099711;
        public static int divider = 2131099794;
        public static int dividerLight = 2131099795;
        public static int errorColor = 2131099797;
        public static int favorite = 2131099800;
        public static int gray = 2131099803;
        public static int hintTextColor = 2131099806;
        public static int primary = 2131100473;
        public static int primaryDark = 2131100474;
        public static int s_app_color_blue_3 = 2131100535;
        public static int s_app_color_blue_to_red = 2131100536;
        public static int s_btn_blue = 2131100537;
        public static int s_topbar_btn_color = 2131100538;
        public static int subTextColor = 2131100543;
        public static int textColor = 2131100552;
        public static int transparent = 2131100555;
        public static int white = 2131100568;
        public static int yahei = 2131100569;

        private Color() {
        }
    }

    /**
     * Drawable resource ids, resolved through the same kind of resource lookup. An id missing from
     * the packaged resources is only caught when that lookup runs, not when this class loads.
     */
    public static final class Drawable {
        public static int circle = 2131231065;
        public static int d3v = 2131231066;
        public static int debug_to_simple = 2131231067;
        public static int default_avatar = 2131231068;
        public static int expand = 2131231076;
        public static int gray_round_8dp_frame_1dp = 2131231080;
        public static int ic_back_round_bg = 2131231085;
        public static int ic_benefit_pkg = 2131231086;
        public static int ic_cancel_fill = 2131231093;
        public static int ic_canncel_user = 2131231094;
        public static int ic_close = 2131231098;
        public static int ic_close_18dp = 2131231099;
        public static int ic_close_round = 2131231100;
        public static int ic_feedback = 2131231101;
        public static int ic_invite_award = 2131231102;
        public static int ic_invite_code = 2131231103;
        public static int ic_invite_friend = 2131231104;
        public static int ic_kefu = 2131231105;
        public static int ic_more_18dp = 2131231112;
        public static int ic_msg_noti = 2131231113;
        public static int ic_plus = 2131231118;
        public static int ic_qr_code = 2131231119;
        public static int ic_select_all_32dp = 2131231121;
        public static int ic_settings = 2131231122;
        public static int ic_sign_in = 2131231123;
        public static int ic_sort = 2131231124;
        public static int ic_switch = 2131231126;
        public static int ic_trash_can_32dp = 2131231127;
        public static int ic_vip = 2131231128;
        public static int invite_code = 2131231132;
        public static int list_item_bg = 2131231387;
        public static int load_empty = 2131231390;
        public static int logo = 2131231392;
        public static int round_top_primary_color = 2131231502;
        public static int webview_load_progress_bar = 2131231529;
        public static int white_item_bg = 2131231530;

        private Drawable() {
        }
    }

    /**
     * View ids. Names repeat across holders with different values: Id.icon is 2131296928 while
     * Attr.icon is 2130969210, and Id.close is 2131296727 while String.close is 2131886210. A
     * field must therefore be qualified by its holder, because an id taken from the wrong holder
     * does not name the same resource.
     */
    public static final class Id {
        public static int actionBar = 2131296315;
        public static int adContainer = 2131296338;
        public static int add = 2131296339;
        public static int appBar = 2131296381;
        public static int bannerViewPager = 2131296398;
        public static int bottomSpace = 2131296566;
        public static int btnAgree = 2131296675;
        public static int btnGoMarket = 2131296676;
        public static int btnRefuse = 2131296677;
        public static int btnSave = 2131296678;
        public static int btnSubmit = 2131296679;
        public static int chk = 2131296715;
        public static int chkAutoScroll = 2131296716;
        public static int chkRetained = 2131296717;
        public static int close = 2131296727;
        public static int container = 2131296761;
        public static int content = 2131296762;
        public static int drawerLayout = 2131296838;
        public static int endSpace = 2131296853;
        public static int etCode = 2131296859;
        public static int etContent = 2131296860;
        public static int etHost = 2131296861;
        public static int etMsg = 2131296862;
        public static int etName = 2131296863;
        public static int etPassword = 2131296864;
        public static int etTopic = 2131296865;
        public static int etUsername = 2131296866;
        public static int fabAdd = 2131296870;
        public static int fillRipple = 2131296875;
        public static int finish = 2131296880;
        public static int icon = 2131296928;
        public static int itemDelete = 2131296947;
        public static int itemSelectAll = 2131296953;
        public static int iv = 2131296956;
        public static int ivArrow = 2131296957;
        public static int ivAvatar = 2131296958;
        public static int ivBack = 2131296959;
        public static int ivClose = 2131296960;
        public static int ivFlashlight = 2131296962;
        public static int ivHead = 2131296963;
        public static int ivIcon = 2131296965;
        public static int ivInviteAward = 2131296966;
        public static int ivLogo = 2131296967;
        public static int ivMore = 2131296968;
        public static int ivMsg = 2131296969;
        public static int ivNoRecord = 2131296970;
        public static int ivQrCode = 2131296971;
        public static int ivSelectAll = 2131296972;
        public static int ivSettings = 2131296973;
        public static int ivSort = 2131296974;
        /**
         * Values jump from 2131296974 to 2131297682 at this point. The ids are not contiguous, so
         * nothing can walk a numeric range to visit a group of them.
         */
        public static int labelEmail = 2131297682;
        public static int labelEncoding = 2131297683;
        public static int labelFilter = 2131297684;
        public static int labelHost = 2131297685;
        public static int labelIntro = 2131297686;
        public static int labelMarket = 2131297687;
        public static int labelMsg = 2131297688;
        public static int labelName = 2131297689;
        public static int labelPassword = 2131297691;
        public static int labelQos = 2131297692;
        public static int labelReward = 2131297693;
        public static int labelTopic = 2131297694;
        public static int labelUsername = 2131297695;
        public static int layoutAvatar = 2131297704;
        public static int layoutBottom = 2131297705;
        public static int layoutCode = 2131297706;
        public static int layoutEdit = 2131297708;
        public static int layoutHost = 2131297709;
        public static int layoutInviteAward = 2131297710;
        public static int layoutName = 2131297711;
        public static int layoutPassword = 2131297712;
        public static int layoutRecord = 2131297714;
        public static int layoutTop = 2131297716;
        public static int layoutTopic = 2131297717;
        public static int layoutUsername = 2131297718;
        public static int leftSlideLayout = 2131297721;
        public static int lv = 2131297755;
        public static int menuLayout = 2131297783;
        public static int menuMarkRead = 2131297784;
        public static int mineMenuView = 2131297787;
        public static int openInBrowser = 2131297878;
        public static int previewView = 2131297917;
        public static int progressBar = 2131297919;
        public static int rb0 = 2131297951;
        public static int rb1 = 2131297952;
        public static int rb2 = 2131297953;
        public static int recyclerView = 2131297956;
        public static int rgQos = 2131297959;
        public static int rightText = 2131297961;
        public static int rootView = 2131297974;
        public static int sbtn = 2131297991;
        public static int scoreLayout = 2131297998;
        public static int sort = 2131298045;
        public static int space = 2131298047;
        public static int spinnerMarket = 2131298050;
        public static int statusBar = 2131298071;
        public static int strokeRipple = 2131298076;
        public static int tip = 2131298129;
        public static int tipBar = 2131298130;
        public static int toolbar = 2131298136;
        public static int topBar = 2131298138;
        public static int topGuideline = 2131298139;
        public static int tvAward = 2131298178;
        public static int tvCancel = 2131298179;
        public static int tvCancelFilter = 2131298180;
        public static int tvClear = 2131298181;
        public static int tvConnect = 2131298182;
        public static int tvConsume = 2131298183;
        public static int tvContent = 2131298184;
        public static int tvCopy = 2131298185;
        public static int tvCreateTime = 2131298186;
        public static int tvDetail = 2131298187;
        public static int tvEmail = 2131298188;
        public static int tvEncoding = 2131298189;
        public static int tvExit = 2131298190;
        public static int tvExpireTime = 2131298191;
        public static int tvFeedback = 2131298195;
        public static int tvHost = 2131298197;
        public static int tvIgnore = 2131298198;
        public static int tvIntro = 2131298199;
        public static int tvInvite = 2131298200;
        public static int tvLogout = 2131298201;
        public static int tvMarkRead = 2131298202;
        public static int tvName = 2131298206;
        public static int tvNickname = 2131298208;
        public static int tvNoData = 2131298209;
        public static int tvOk = 2131298210;
        public static int tvPause = 2131298211;
        public static int tvPolicy = 2131298216;
        public static int tvPrompt = 2131298220;
        public static int tvPublish = 2131298221;
        public static int tvQos = 2131298222;
        public static int tvReason = 2131298224;
        public static int tvSave = 2131298227;
        public static int tvScoreAwardVipDetail = 2131298228;
        public static int tvScoreAwardVipTip = 2131298229;
        public static int tvSelectAll = 2131298230;
        public static int tvSend = 2131298231;
        public static int tvSkip = 2131298233;
        public static int tvTime = 2131298235;
        public static int tvTip = 2131298236;
        public static int tvTipTitle = 2131298237;
        public static int tvTips = 2131298238;
        public static int tvTitle = 2131298239;
        public static int tvTotal = 2131298240;
        public static int tvTransfer = 2131298241;
        public static int tvUserAgreement = 2131298243;
        public static int tvValue = 2131298244;
        public static int tvViewAwardRecord = 2131298246;
        public static int tvViewInviteRecord = 2131298247;
        public static int tvVipState = 2131298248;
        public static int viewfinderView = 2131298279;
        public static int webView = 2131298283;

        private Id() {
        }
    }

    /**
     * Layout resource ids, passed wherever a layout is inflated or set as content. Only the int is
     * held here; the layout itself comes from the packaged resources.
     */
    public static final class Layout {
        public static int add_or_update_client_activity = 2131492900;
        public static int arrow_item = 2131492902;
        public static int benefit_package_activity = 2131492945;
        public static int benefit_package_item = 2131492946;
        public static int client_item = 2131492974;
        public static int confirm_transfer_target_user_dialog = 2131492975;
        public static int connection_activity = 2131492976;
        public static int customer_service_dialog = 2131492978;
        public static int edit_fast_send_dialog = 2131493003;
        public static int fast_send_activity = 2131493005;
        public static int fast_send_item = 2131493006;
        public static int feedback_activity = 2131493007;
        public static int feedback_item = 2131493008;
        public static int high_recommend_app_dialog = 2131493009;
        public static int input_invite_code_activity = 2131493010;
        public static int invite_award_item = 2131493011;
        public static int invite_award_record_activity = 2131493012;
        public static int invite_friend_activity = 2131493013;
        public static int invite_record_activity = 2131493014;
        public static int invitee_item = 2131493015;
        public static int item_log_detail = 2131493016;
        public static int main_activity = 2131493229;
        public static int message_activity = 2131493244;
        public static int mine_fragment = 2131493245;
        public static int mine_item = 2131493246;
        public static int msg_item = 2131493248;
        public static int my_feedback_activity = 2131493281;
        public static int personal_qr_code_dialog = 2131493295;
        public static int privacy_activity = 2131493296;
        public static int privacy_policy_dialog = 2131493298;
        public static int publish_dialog = 2131493299;
        public static int recommend_app_dialog = 2131493305;
        public static int recommend_app_item = 2131493306;
        public static int reply_feedback_item = 2131493308;
        public static int scan_qr_code_activity = 2131493309;
        public static int score_activity = 2131493310;
        public static int settings_activity = 2131493314;
        public static int simple_pic_item = 2131493315;
        public static int splash_activity = 2131493316;
        public static int subscribe_dialog = 2131493317;
        public static int subscription_item = 2131493318;
        public static int subscription_mgr_activity = 2131493319;
        public static int web_view_activity = 2131493324;

        private Layout() {
        }
    }

    /**
     * Menu resource ids with a single entry. Menu.message (2131623936) and Layout.message_activity
     * (2131493244) are different ids even though their names overlap.
     */
    public static final class Menu {
        public static int message = 2131623936;

        private Menu() {
        }
    }

    /**
     * Mipmap resource ids with a single entry, resolved through a resource lookup like the other
     * holders.
     */
    public static final class Mipmap {
        public static int my_launcher_icon = 2131689504;

        private Mipmap() {
        }
    }

    /**
     * Inside AppResources the simple name String refers to this nested class. Any code added to
     * AppResources or its holders that needs text must therefore write java.lang.String, while
     * outside callers reach this class as AppResources.String. Its fields are ids of string
     * resources and go through a lookup such as getString before they are shown.
     */
    public static final class String {
        public static int auto_scroll = 2131886134;
        public static int cancel = 2131886205;
        public static int close = 2131886210;
        public static int display_send = 2131886211;
        public static int ensure_delete_selected_items = 2131886212;
        public static int export_fail = 2131886215;
        public static int find_new_ver = 2131886219;
        public static int go_settings = 2131886220;
        public static int ignore = 2131886225;
        public static int long_press_to_select_text = 2131886269;
        public static int no_item_selected = 2131886370;
        public static int no_log = 2131886371;
        public static int no_net_warn = 2131886372;
        public static int no_write_permission = 2131886373;
        public static int ok = 2131886374;
        public static int send = 2131886386;
        public static int share = 2131886387;
        public static int sharing_failed = 2131886388;
        public static int waring = 2131886392;

        private String() {
        }
    }

    /**
     * Style and theme resource ids. As with the other holders, a field holds only the id, and the
     * style's contents come from the packaged resources.
     */
    public static final class Style {
        public static int AppTheme_AppBarOverlay = 2131951635;
        public static int AppTheme_PopupOverlay = 2131951636;
        public static int DialogAnimFromBottom = 2131951927;
        public static int FullScreenTheme = 2131951949;
        public static int MqttAppTheme = 2131951978;
        public static int MqttBottomEdgeToEdgeTheme = 2131951979;
        public static int QDTextAppearanceListItemSmall = 2131952004;
        public static int QDTopBar = 2131952005;
        public static int QDtextAppearanceListItem = 2131952006;
        public static int RoundButtonStyle = 2131952065;
        public static int RoundButtonStyle_Fill = 2131952066;

        private Style() {
        }
    }

    /**
     * Each int[] lists attribute ids, and each constant named after an array followed by an
     * attribute is a position in that array. For example,
     * FunctionItemView[FunctionItemView_pressBgColor] is FunctionItemView[2], which is 2130969737,
     * the value of Attr.pressBgColor. When such an array is passed to obtainStyledAttributes, the
     * returned TypedArray keeps this order, so the index constants read the right attribute only
     * while array order and indices agree.
     */
    public static final class Styleable {
        /**
         * Reordering, adding or removing an element shifts the positions that the four
         * FunctionItemView_ constants refer to, so they must be renumbered along with it. The
         * array is also shared and not final, so a write to one of its elements is seen by every
         * reader.
         */
        public static int[] FunctionItemView = { 2130969210, 2130969686, 2130969737, 2130970420 };
        /**
         * Seven elements, addressed by RippleLayout_rb_color = 0 up to RippleLayout_rb_type = 6;
         * an index of 7 or more throws ArrayIndexOutOfBoundsException on this array.
         */
        public static int[] RippleLayout = { 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168 };
        /**
         * Indices start at zero and follow array order, so FunctionItemView_title = 3 is the last
         * valid position in the four-element FunctionItemView array.
         */
        public static int FunctionItemView_icon = 0;
        public static int FunctionItemView_normalBgColor = 1;
        public static int FunctionItemView_pressBgColor = 2;
        public static int FunctionItemView_title = 3;
        /**
         * For example, RippleLayout_rb_scale = 4 picks the fifth element, 2130970166, which equals
         * Attr.rb_scale.
         */
        public static int RippleLayout_rb_color = 0;
        public static int RippleLayout_rb_duration = 1;
        public static int RippleLayout_rb_radius = 2;
        public static int RippleLayout_rb_rippleAmount = 3;
        public static int RippleLayout_rb_scale = 4;
        public static int RippleLayout_rb_strokeWidth = 5;
        public static int RippleLayout_rb_type = 6;

        private Styleable() {
        }
    }

    /**
     * XML resource ids; network_security_config is the only entry, and like every id here it is
     * only the number the resource lookup resolves.
     */
    public static final class Xml {
        public static int network_security_config = 2132082698;

        private Xml() {
        }
    }
}
