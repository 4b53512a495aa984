/*
 * ViewModel that holds a lazily created LiveData of SocialModel and asks its SocialRepository to
 * fill it on refresh.
 */
package cn.valleria.account.model.social;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import socialdata.SocialRepository;

public class SocialViewModel extends ViewModel {
    private MutableLiveData<SocialModel> socialLiveData;
    SocialRepository repository = new SocialRepository();

    public MutableLiveData<SocialModel> getSocialLiveData() {
        if (socialLiveData == null) {
            socialLiveData = new MutableLiveData<>();
        }
        return socialLiveData;
    }

    /**
     * Null until the repository has put a value into the LiveData.
     */
    public SocialModel getSocialModel() {
        return getSocialLiveData().getValue();
    }

    public SocialRepository getRepository() {
        return repository;
    }

    /**
     * Goes through getSocialLiveData so the LiveData exists before the repository receives it.
     */
    public void refresh() {
        repository.loadSocialModel(getSocialLiveData());
    }
}
