/*
 * Screen for buying and viewing the pro membership. onCreateView reads product numbers, the terms
 * URL and flags from the arguments, and shows up to three product cells. It registers this
 * fragment as member listener, EventBus subscriber and callback of the selected pay channel. A
 * product tap checks that the product synced within ten minutes; createOrder then requests a
 * server order, and startPay hands the returned extra map to the selected PayChannel. A pay
 * success, an activation or a transfer triggers proMemberHandler.refresh. Its listener callbacks
 * show a progress HUD and redraw the expiry and status cells.
 */
package app.activation;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseApplication;
import app.base.BaseFragment;
import app.base.ServiceRegistry;
import app.base.WebFragment;
import app.model.MessageInfo;
import app.pay.PayChannel;
import app.pay.PayManager;
import app.res.ColorRes;
import app.res.ViewIdRes;
import app.res.LayoutRes;
import app.res.MenuRes;

import lib.popup.core.Popup;
import lib.popup.core.listener.OnSelectListener;

import cn.valleria.kkcore.ca.DeviceManager;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.view.KKListViewCell;
import cn.valleria.license.model.PayService;
import cn.valleria.license.model.ProMember;
import cn.valleria.member.model.ProMemberHandler;
import cn.valleria.store.product.Product;
import cn.valleria.member.model.ProductCenter;

import com.blankj.utilcode.util.AppUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, ProMemberHandler.MemberListener, PayChannel.PayCallback {
    private TextView descriptionView;
    private TextView payChannelText;
    private KKListViewCell expiryCell;
    private KKListViewCell statusCell;
    /**
     * Set by onMemberLoading and dismissed by onMemberLoaded or onMemberLoadFailed, so each load
     * is expected to report its start before its end.
     */
    private KProgressHUD progressHud;
    /**
     * The three product cells in display order; the cell at index i shows the product numbered
     * productNos.get(i).
     */
    private List<KKListViewCell> productCells = new ArrayList<>();
    /**
     * Read from ARGUMENT_PRODUCT_NO_LIST; onCreateView throws if it holds more entries than
     * productCells.
     */
    private List<String> productNos;
    private String termUrl;
    /**
     * While this is non-null it fixes the description text, and refreshProducts does not replace
     * it with product subtitles.
     */
    private String proDescription;

    private DeviceManager valleRiaService;
    private PayService payService;
    private ProductCenter productCenter;
    private ProMemberHandler proMemberHandler;
    private PayManager payManager;

    /**
     * Reads the selected channel when the order reply arrives. That channel's callback, set to
     * this fragment in onCreateView or in the picker, receives the outcome.
     */
    private void startPay(Map<String, String> extra) {
        PayChannel channel = payManager.getSelectedChannel();
        channel.pay(activity, extra);
    }

    private void createOrder(Product product) {
        if (product == null) {
            return;
        }

        // The HUD cannot be cancelled by the user, so it stays up until one of the two callbacks
        // below dismisses it.
        final KProgressHUD hud = KProgressHUD.create(activity);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("加载中...");
        hud.setCancellable(false);
        hud.setDimAmount(0.5f);
        hud.show();
        
        Map<String, Object> payInfo = new HashMap<>();
        payInfo.put("appBundleId", AppUtils.getAppPackageName());
        payInfo.put("productNo", product.getProductNo());
        payInfo.put("productTitle", product.getProductTitle());
        payInfo.put("userId", valleRiaService.getDevice().getUserId());
        // payChannelId is the id of whichever channel is selected at the moment the order is sent.
        payInfo.put("payChannelId", payManager.getSelectedChannel().getChannelId());
        Call<NetResponse<PayService.PayCreateResult>> call = payService.createPayOrder(payInfo);
        call.enqueue(new Callback<NetResponse<PayService.PayCreateResult>>() {
            @Override
            public void onResponse(Call<NetResponse<PayService.PayCreateResult>> call, Response<NetResponse<PayService.PayCreateResult>> response) {
                NetResponse<PayService.PayCreateResult> body = response.body();
                // On code 200 the reply's extra map goes to startPay. A non-200 body with a
                // message shows that message. Otherwise only the HUD is dismissed.
                if (body != null && body.getCode() == 200) {
                    Map<String, String> extra = body.getData().extra;
                    startPay(extra);
                } else if (body != null && body.getMessage() != null) {
                    Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(Call<NetResponse<PayService.PayCreateResult>> call, Throwable t) {
                hud.dismiss();
                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Divides by 100 and formats with two decimals after the ￥ sign, e.g. 1990 gives ￥19.90 and 5
     * gives ￥0.05. String.format uses the default locale, so the decimal mark follows it.
     */
    private String formatPrice(int priceFen) {
        double priceYun = priceFen * 1.0 / 100;
        return String.format("￥%.2f", priceYun);
    }

    /**
     * onCreateView needs these arguments: ARGUMENT_PRODUCT_NO_LIST as a serializable List of
     * product numbers, and optionally ARGUMENT_TERM_URL, ARGUMENT_PRO_DESCRIPTION and
     * ARGUMENT_DISABLE_TRANSFER_LICENSE.
     */
    public static ProFragment newInstance(Bundle args) {
        ProFragment fragment = new ProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPayChannelPicker(View anchor) {
        // The array is sized from getChannels() and filled from getChannelNames(), which adds one
        // name per channel in list order. The picked index therefore maps back to the same channel
        // in selectChannel.
        final String[] channelNames = new String[payManager.getChannels().size()];
        payManager.getChannelNames().toArray(channelNames);
        Popup.Builder builder = new Popup.Builder(getContext());
        builder.atView(anchor);
        builder.attachList(channelNames, new int[0], new OnSelectListener() {
            @Override
            public void onSelect(int i, String s) {
                payManager.selectChannel(i);
                // The newly chosen channel gets this fragment as its callback; the previously
                // selected channel keeps whatever callback it had.
                payManager.getSelectedChannel().setCallback(ProFragment.this);
                refreshPayChannel();
            }
        }).show();
    }

    private void refreshMember() {
        // Passes 0 to ProMemberHandler.refresh; the results arrive through the MemberListener
        // callbacks further down.
        proMemberHandler.refresh(0);
    }

    private void refreshExpiry() {
        ProMember member = proMemberHandler.getMember();
        Date expiredTime = member.getExpiredTime();
        // With no expiry date the detail texts keep their current content, and only their color is
        // set below.
        if (expiredTime != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日");
            String expiry = formatter.format(expiredTime);
            expiryCell.getDetailTextView().setText(expiry);

            boolean isPro = proMemberHandler.isPro();
            // Any member with an expiry date gets a status, and isPro picks which of the two
            // labels is shown.
            String status = isPro ? "已购买" : "已过期";
            statusCell.getDetailTextView().setText(status);

            // The highlight-colored icon is set only when isPro is true; no other icon is set
            // here.
            if (isPro) {
                int iconColor = ContextCompat.getColor(activity, ColorRes.colorHighlight);
                statusCell.setIconImage("faw_smile_o", iconColor);
            }
        }

        // Runs whether or not an expiry date exists.
        expiryCell.getDetailTextView().setTextColor(Color.DKGRAY);
        statusCell.getDetailTextView().setTextColor(Color.DKGRAY);
    }

    private void refreshPayChannel() {
        String channelName = payManager.getSelectedChannel().getChannelName();
        payChannelText.setText(String.format("使用 %s 付款", channelName));
    }

    private void refreshProducts() {
        // Products that ProductCenter does not return yet are skipped and their cells keep their
        // text; onProductsLoaded calls this method again once loading finishes.
        for (int i = 0; i < productNos.size(); i++) {
            final String productNo = productNos.get(i);
            Product product = productCenter.getProduct(productNo);
            if (product == null) {
                continue;
            }
            String priceString = formatPrice(product.getProductPrice());
            // Guards against indexes past the three cells, although onCreateView already rejects
            // longer lists.
            if (i < productCells.size()) {
                KKListViewCell productCell = productCells.get(i);
                productCell.getTextView().setText(product.getProductTitle());
                productCell.getDetailTextView().setText(priceString);

                // Each product with a non-empty subtitle overwrites the description in turn, so
                // the last such product in the list is the one shown.
                if (proDescription == null) {
                    String subtitle = product.getProductSubtitle();
                    if (!TextUtils.isEmpty(subtitle)) {
                        descriptionView.setText(subtitle);
                    }
                }
            }
        }
    }

    void onProductClick(Product product) {
        if (product == null) {
            return;
        }
        Date syncTime = product.getSyncTime();
        Date timeNow = new Date();
        // Elapsed milliseconds since the last sync. For example, a product synced at 12:00:00 and
        // tapped at 12:10:01 gives 601000 ms, which is over the 600000 limit, so the error dialog
        // is shown.
        long diff = timeNow.getTime() - syncTime.getTime();
        // product details older than ten minutes are treated as stale
        if (diff > 10 * 60 * 1000) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("错误");
            builder.setMessage("获取商品详情失败，请稍后重试。");
            builder.setNegativeButton("知道了", null);
            builder.show();
            return;
        }
        createOrder(product);
    }

    @Override
    public void onPaySuccess() {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        refreshMember();
    }

    @Override
    public void onPayFailed() {
        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMemberLoading() {
        KProgressHUD hud = KProgressHUD.create(activity);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel("加载中...");
        hud.setCancellable(false);
        hud.setDimAmount(0.5f);
        hud.show();
        progressHud = hud;
    }

    @Override
    public void onMemberLoaded(boolean hasChanged, ProMember newMember) {
        // The cells are redrawn only when the handler reports a change, but the HUD is dismissed
        // and the toast shown in either case.
        if (hasChanged) {
            refreshExpiry();
        }
        progressHud.dismiss();
        Toast.makeText(activity, "服务状态已更新", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMemberLoadFailed() {
        progressHud.dismiss();
        Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.layoutProInfo, container, false);
        descriptionView = view.findViewById(ViewIdRes.proDescriptionText);
        expiryCell = view.findViewById(ViewIdRes.expiredTimeCell);
        statusCell = view.findViewById(ViewIdRes.serviceStatusCell);
        // Only the first product cell gets its subtitle shrunk to 10sp.
        KKListViewCell firstProductCell = view.findViewById(ViewIdRes.productCell1);
        firstProductCell.getSubtitleTextView().setTextSize(10.0f);
        // A view created again replaces the cells of the earlier one.
        productCells.clear();
        productCells.add(firstProductCell);
        productCells.add(view.findViewById(ViewIdRes.productCell2));
        productCells.add(view.findViewById(ViewIdRes.productCell3));

        // Registers for MessageInfo events from the activation and transfer screens, once until
        // onDestroy, also when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initToolbar(view, ViewIdRes.toolbar);
        toolbar.setTitle("专业版服务");
        toolbar.inflateMenu(MenuRes.menuPro);
        toolbar.setOnMenuItemClickListener(this);

        Bundle args = getArguments();
        // Unchecked cast of the serialized argument to a list of product-number strings.
        productNos = (List<String>) args.getSerializable("ARGUMENT_PRODUCT_NO_LIST");
        termUrl = args.getString("ARGUMENT_TERM_URL");
        // Defaults to false, which keeps the transfer item in the menu.
        boolean disableTransfer = args.getBoolean("ARGUMENT_DISABLE_TRANSFER_LICENSE", false);
        if (disableTransfer) {
            toolbar.getMenu().removeItem(ViewIdRes.actionTransferLicense);
        }
        // More product numbers than the three cells is treated as a programming error and fails at
        // once.
        if (productNos.size() > productCells.size()) {
            throw new AssertionError("too many products");
        }
        proDescription = args.getString("ARGUMENT_PRO_DESCRIPTION");
        // A supplied description is set once here. refreshProducts only writes subtitles into this
        // view while proDescription is null.
        if (proDescription != null) {
            descriptionView.setText(proDescription);
        }

        payChannelText = view.findViewById(ViewIdRes.payChannelText);

        ImageView iconImage = view.findViewById(ViewIdRes.appIconImage);
        Drawable icon = AppUtils.getAppIcon();
        iconImage.setImageDrawable(icon);

        for (int i = 0; i < productCells.size(); i++) {
            KKListViewCell cell = productCells.get(i);
            cell.getDetailTextView().setTextColor(Color.DKGRAY);

            // Cells past the product count are hidden. Each visible cell looks its product up at
            // click time, so a tap after loading sees the current data.
            if (i < productNos.size()) {
                cell.setVisibility(View.VISIBLE);
                final String productNo = productNos.get(i);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Product product = productCenter.getProduct(productNo);
                        onProductClick(product);
                    }
                });
            } else {
                cell.setVisibility(View.GONE);
            }
        }

        View refreshView = view.findViewById(ViewIdRes.refreshStatusView);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMember();
            }
        });

        ServiceRegistry serviceRegistry = ((BaseApplication) activity.getApplicationContext()).getServices();
        valleRiaService = (DeviceManager) serviceRegistry.getService("SERVICE_KEY_VALLERIA");
        // setListener(this) routes onMemberLoading, onMemberLoaded and onMemberLoadFailed to this
        // fragment; onDestroy clears it again.
        proMemberHandler = (ProMemberHandler) serviceRegistry.getService("KK_SERVICE_KEY_ProMemberHandler");
        proMemberHandler.setListener(this);
        payService = valleRiaService.getRetrofit().create(PayService.class);

        productCenter = (ProductCenter) serviceRegistry.getService("KK_SERVICE_KEY_ProductCenter");
        // The listener re-renders the cells when loading completes. The direct refreshProducts
        // call below shows whatever getProduct already returns.
        productCenter.loadProducts(productNos, new ProductCenter.ProductsListener() {
            @Override
            public void onProductsLoaded(List<Product> products) {
                refreshProducts();
            }
        });

        // PayManager is a shared singleton. Its selected channel gets this fragment as pay
        // callback, so startPay outcomes reach onPaySuccess and onPayFailed.
        payManager = PayManager.getInstance();
        payManager.getSelectedChannel().setCallback(this);

        // These need productCenter, proMemberHandler and payManager, so they must run after the
        // lookups above.
        refreshProducts();
        refreshExpiry();
        refreshPayChannel();

        // Without a terms URL the whole terms layout is hidden. Otherwise tapping the link opens
        // WebFragment with the URL under "url_key".
        if (!TextUtils.isEmpty(termUrl)) {
            view.findViewById(ViewIdRes.termLinkView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_key", termUrl);
                    start(WebFragment.newInstance(bundle));
                }
            });
        } else {
            view.findViewById(ViewIdRes.termLayout).setVisibility(View.GONE);
        }

        Button changeChannelButton = view.findViewById(ViewIdRes.changePayChannelButton);
        // The change button is shown only when more than one channel is registered; with a single
        // channel it is hidden.
        if (payManager.getChannels().size() > 1) {
            changeChannelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayChannelPicker(changeChannelButton);
                }
            });
        } else {
            changeChannelButton.setVisibility(View.GONE);
        }
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroy() {
        // Undoes the listener and EventBus registrations made in onCreateView, so no callbacks
        // reach this fragment after it is destroyed.
        proMemberHandler.setListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageInfo info) {
        // Activation success and transfer success both lead to the same member refresh; any other
        // message is ignored.
        if ("activitySuccess".equals(info.getMessage())) {
            refreshMember();
        }
        if ("transferPowerSuccess".equals(info.getMessage())) {
            refreshMember();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        BaseFragment fragment;
        // Each handled item opens a new screen and returns true; unknown ids return false so the
        // click is passed on.
        if (itemId == ViewIdRes.actionDeviceId) {
            fragment = new DeviceIdFragment();
        } else if (itemId == ViewIdRes.actionActivationCode) {
            fragment = new ActivationFragment();
        } else if (itemId == ViewIdRes.actionTransferLicense) {
            ProMember member = proMemberHandler.getMember();
            Date expiredTime = member.getExpiredTime();
            Integer transferCount = member.getTransferCount();
            // A missing expiry time or transfer count is passed as 0.
            fragment = TransferPowerFragment.newInstance(expiredTime != null ? expiredTime.getTime() : 0, transferCount != null ? transferCount : 0);
        } else {
            return false;
        }
        start(fragment);
        return true;
    }
}
