/*
 * Holds the state of the privacy settings screen. The constructor reads URLs, ad-setting
 * visibility flags and the system permission list from PrivacyMgr.INSTANCE once. It replaces null
 * URLs with empty strings so the URL getters never return null. The LiveData fields for the ad
 * toggles and section visibility start without a value, so observers receive nothing until
 * something sets one.
 */
package cn.wandersnail.internal.uicommon.privacy;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import androidx.annotation.NonNull;

public final class PrivacyViewModel extends ViewModel {
    @NonNull
    private final String agreementUrl;
    @NonNull
    private final String policyUrl;
    @NonNull
    private final String personalInfoCollectionListUrl;
    @NonNull
    private final String sdkListUrl;
    /**
     * These visibility flags are fixed at construction; later changes in PrivacyMgr do not reach
     * an existing instance.
     */
    private final boolean showPersonalAdsSetting;
    private final boolean showAdUseLocationSetting;
    private final boolean showProgrammaticAdsSetting;
    private final boolean showAdSettings;
    /**
     * State of the personalized-ads toggle; created empty, so getValue() returns null until a
     * value is set.
     */
    @NonNull
    private final MutableLiveData<Boolean> personalAdsEnabled;
    @NonNull
    private final MutableLiveData<Boolean> programmaticAdsEnabled;
    @NonNull
    private final MutableLiveData<Boolean> adUseLocationEnabled;
    @NonNull
    private final List<PermissionInfo> permissions;
    /**
     * Visibility of the policy/agreement, SDK list and personal-info-collection sections, each
     * likewise starting unset.
     */
    @NonNull
    private final MutableLiveData<Boolean> showPolicyAndAgreement;
    @NonNull
    private final MutableLiveData<Boolean> showSdkList;
    @NonNull
    private final MutableLiveData<Boolean> showPersonalInfoCollectionList;

    public PrivacyViewModel() {
        String agreementUrl = PrivacyMgr.INSTANCE.getUserAgreementUrl();
        // Null becomes "" so the @NonNull getter holds; an empty URL therefore means PrivacyMgr
        // had none.
        this.agreementUrl = agreementUrl == null ? "" : agreementUrl;
        String policyUrl = PrivacyMgr.INSTANCE.getPolicyUrl();
        this.policyUrl = policyUrl == null ? "" : policyUrl;
        String personalInfoCollectionListUrl = PrivacyMgr.INSTANCE.getPersonalInfoCollectionListUrl();
        this.personalInfoCollectionListUrl = personalInfoCollectionListUrl == null ? "" : personalInfoCollectionListUrl;
        String sdkListUrl = PrivacyMgr.INSTANCE.getSdkListUrl();
        this.sdkListUrl = sdkListUrl == null ? "" : sdkListUrl;
        this.showPersonalAdsSetting = PrivacyMgr.INSTANCE.getShowPersonalAdsSetting();
        this.showAdUseLocationSetting = PrivacyMgr.INSTANCE.getShowAdUseLocationSetting();
        this.showProgrammaticAdsSetting = PrivacyMgr.INSTANCE.getShowProgrammaticAdsSetting();
        // True when at least one of the three ad settings is shown: only the location setting
        // shown gives true, none shown gives false.
        this.showAdSettings = showPersonalAdsSetting || showProgrammaticAdsSetting || showAdUseLocationSetting;
        this.personalAdsEnabled = new MutableLiveData<>();
        this.programmaticAdsEnabled = new MutableLiveData<>();
        this.adUseLocationEnabled = new MutableLiveData<>();
        // Stored as returned with no copy made here, so getPermissions hands out that same list.
        this.permissions = PrivacyMgr.INSTANCE.getSysPermissions();
        this.showPolicyAndAgreement = new MutableLiveData<>();
        this.showSdkList = new MutableLiveData<>();
        this.showPersonalInfoCollectionList = new MutableLiveData<>();
    }

    @NonNull
    public final MutableLiveData<Boolean> getAdUseLocationEnabled() {
        return adUseLocationEnabled;
    }

    @NonNull
    public final String getAgreementUrl() {
        return agreementUrl;
    }

    @NonNull
    public final List<PermissionInfo> getPermissions() {
        return permissions;
    }

    @NonNull
    public final MutableLiveData<Boolean> getPersonalAdsEnabled() {
        return personalAdsEnabled;
    }

    @NonNull
    public final String getPersonalInfoCollectionListUrl() {
        return personalInfoCollectionListUrl;
    }

    @NonNull
    public final String getPolicyUrl() {
        return policyUrl;
    }

    @NonNull
    public final MutableLiveData<Boolean> getProgrammaticAdsEnabled() {
        return programmaticAdsEnabled;
    }

    @NonNull
    public final String getSdkListUrl() {
        return sdkListUrl;
    }

    /**
     * Computed once in the constructor, so it never disagrees with the three individual show
     * flags.
     */
    public final boolean getShowAdSettings() {
        return showAdSettings;
    }

    public final boolean getShowAdUseLocationSetting() {
        return showAdUseLocationSetting;
    }

    public final boolean getShowPersonalAdsSetting() {
        return showPersonalAdsSetting;
    }

    @NonNull
    public final MutableLiveData<Boolean> getShowPersonalInfoCollectionList() {
        return showPersonalInfoCollectionList;
    }

    @NonNull
    public final MutableLiveData<Boolean> getShowPolicyAndAgreement() {
        return showPolicyAndAgreement;
    }

    public final boolean getShowProgrammaticAdsSetting() {
        return showProgrammaticAdsSetting;
    }

    @NonNull
    public final MutableLiveData<Boolean> getShowSdkList() {
        return showSdkList;
    }
}
