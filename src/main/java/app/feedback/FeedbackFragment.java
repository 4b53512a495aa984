/*
 * Collects feedback text and a contact, then posts them with the device's user id and bundle id
 * through a Retrofit FeedbackApi; the email button instead hands off to FeedbackUtils. On each
 * edit of the content field, afterTextChanged updates a character counter and swaps the submit
 * button between an enabled state, which carries the sending listener, and a disabled state with a
 * no-op one. onCreateView wires the views, starts disabled, and fetches the Retrofit instance and
 * device before any submit can run.
 */
package app.feedback;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ids.DrawableIds;
import app.ids.RawIds;
import app.ViewIds;
import app.base.BaseApplication;
import app.base.BaseFragment;
import app.util.FeedbackUtils;
import app.ui.util.KeyboardUtils;
import app.ui.util.ToastHelper;

import cn.valleria.color.R;
import cn.valleria.kkcore.ca.AppDevice;
import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.FeedbackApi;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.ca.RetrofitProvider;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedbackFragment extends BaseFragment implements TextWatcher {
    EditText  contactEdit;
    EditText contentEdit;
    TextView submitButton;
    TextView emailButton;
    TextView countText;
    /**
     * Obtained once in onCreateView from the shared provider.
     */
    Retrofit  retrofit;
    /**
     * Stays null when the device service lookup returns nothing; submit then shows an error toast
     * and sends nothing.
     */
    private AppDevice device;

    /**
     * Runs on every qualifying text change, so the click listener is rebuilt each time and the
     * newest one replaces the last.
     */
    private void enableSubmit() {
        submitButton.setClickable(true);
        Drawable bg = ContextCompat.getDrawable(getContext(), DrawableIds.btnSubmitEnabled);
        submitButton.setBackground(bg);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FeedbackApi feedbackApi = retrofit.create(FeedbackApi.class);
                // Checked at click time because the device is read only once, in onCreateView.
                if (device == null) {
                    ToastHelper.show(getActivity(), "获取设备信息异常");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("userId", device.getUserId());
                params.put("appBundleId", device.getAppBundleId());
                // Content and contact are sent as typed, untrimmed, although the length rule uses
                // the trimmed text.
                params.put("content", contentEdit.getText().toString());
                params.put("userContact", contactEdit.getText().toString());
                final Call <NetResponse<String>> call = feedbackApi.addFeedback(params);

                // enqueue runs the request off the main thread; by default Retrofit on Android
                // delivers these callbacks on the main thread, so they can update views directly.
                call.enqueue(new Callback<NetResponse<String>>() {
                    @Override
                    public void onResponse(Call<NetResponse<String>> call, Response<NetResponse<String>> response) {
                        // Success needs both a parsed body and a code of 200 inside it; a reply
                        // with no body or with another code shows the failure toast.
                        if (response.body() != null && 200 == response.body().getCode()) {
                            ToastUtils.make()
                                    .setTopIcon(RawIds.toastSuccess)
                                    .setMode("dark")
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .show("提交成功");
                            // Clearing contentEdit fires afterTextChanged with empty text, which
                            // switches the button back to disabled.
                            contentEdit.setText("");
                            contentEdit.clearFocus();
                            contactEdit.setText("");
                            contactEdit.clearFocus();
                            KeyboardUtils.hideSoftInput(getActivity());
                        } else {
                            ToastUtils.make()
                                    .setTopIcon(RawIds.toastFailure)
                                    .setMode("dark")
                                    .setGravity(Gravity.CENTER, 0, 0)
                                    .show("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<NetResponse<String>> call, Throwable t) {
                        ToastUtils.make()
                                .setTopIcon(RawIds.toastNetworkError)
                                .setMode("dark")
                                .setGravity(Gravity.CENTER, 0, 0)
                                .show("链接失败");
                    }
                });
            }
        });
    }

    private void disableSubmit() {
        submitButton.setClickable(false);
        Drawable bg = ContextCompat.getDrawable(getContext(), DrawableIds.btnSubmitDisabled);
        submitButton.setBackground(bg);
        // Taps land on this empty listener, so nothing is sent; setOnClickListener also marks the
        // view clickable again.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void sendEmail(View view) {
        FeedbackUtils.sendFeedback(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The rule counts trimmed characters, and 10 to 200 inclusive enables submit. For "  too
        // short " the trimmed text has 9 characters, so the counter shows 9/200 and submit stays
        // disabled.
        String text = s.toString().trim();
        countText.setText(text.length() + "/200");
        if (text.length() < 10 || text.length() > 200) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback, container, false);

        contentEdit = view.findViewById(ViewIds.feedbackContent);
        contactEdit = view.findViewById(ViewIds.feedbackContact);
        submitButton = view.findViewById(ViewIds.feedbackSubmit);

        emailButton = view.findViewById(ViewIds.feedbackEmail);
        countText = view.findViewById(ViewIds.feedbackCount);

        initToolbar(view, ViewIds.feedbackToolbar);
        toolbar.setTitle("反馈意见");
        contentEdit.addTextChangedListener(this);
        // Starts disabled because afterTextChanged has not yet run for the initial text.
        disableSubmit();

        retrofit = RetrofitProvider.getInstance().getRetrofit(getActivity());

        // The device manager comes from the application's service registry under a fixed key.
        DeviceManager deviceManager = (DeviceManager) ((BaseApplication) activity.getApplicationContext())
                .getServices()
                .getService(
                        "SERVICE_KEY_VALLERIA");
        if (deviceManager != null) {
            device = deviceManager.getDevice();
        }
        emailButton.setOnClickListener(v -> sendEmail(v));

        // The initial counter uses the untrimmed length; after that, afterTextChanged shows the
        // trimmed length.
        countText.setText(contentEdit.getText().length() + "/200");
        return view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever this fragment stops being visible.
        KeyboardUtils.hideSoftInput(getActivity());
    }
}
