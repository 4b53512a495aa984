/*
 * Fetches the social accounts linked to the signed-in user, using the saved access token.
 */
package socialdata;

import androidx.lifecycle.MutableLiveData;

import cn.valleria.account.model.social.SocialModel;
import cn.valleria.kkcore.ca.RetrofitProvider;

import com.blankj.utilcode.util.Utils;

import api.AccountApi;
import repository.AccountRepository;

/**
 * The social accounts linked to the signed-in account, from the server.
 */
public class SocialRepository {

    private final AccountApi api = RetrofitProvider.getInstance().getRetrofit(Utils.getApp()).create(AccountApi.class);

    public void loadSocialModel(MutableLiveData<SocialModel> socialLiveData) {
        // The LiveData is set only when the answer is successful; failures leave its value
        // unchanged.
        AccountRepository.enqueue(api.socialList(AccountRepository.accessToken()), socialLiveData::setValue);
    }
}
