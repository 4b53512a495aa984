package cn.valleria.member.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.ServiceContract;

import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.store.product.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the store's products from the server and keeps the latest copy of each by product number.
 */
public class ProductCenter implements ServiceContract {

    public interface ProductsListener {
        void onProductsLoaded(List<Product> products);
    }

    private final Context context;
    private final ProMemberApi api;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every read and write locks this map, so getProduct never sees it half-updated by a load.
     */
    private final Map<String, Product> products = new HashMap<>();
    private ArrayList<String> productIds = new ArrayList<>();

    private ProductCenter(Context context, ProMemberApi api) {
        // The application context is kept, so the center does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.api = api;
    }

    public static ProductCenter create(Context context, ProMemberApi api) {
        return new ProductCenter(context, api);
    }

    /**
     * Sets the products this app sells and starts loading them, so they are ready when the store
     * screen opens.
     */
    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
        // This load has no listener; its only effect is filling the map.
        loadProducts(productIds, null);
    }

    /**
     * The latest loaded copy, or null if the product has not been loaded yet.
     */
    public Product getProduct(String productNo) {
        synchronized (products) {
            return products.get(productNo);
        }
    }

    /**
     * The listener is called on the main thread, only when the server answered with the products.
     */
    public void loadProducts(List<String> productNos, final ProductsListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("appBundleId", context.getPackageName());
        // The numbers are sent as one comma-joined value, e.g. ["a", "b"] becomes "a,b".
        params.put("productNos", TextUtils.join(",", productNos));
        api.fetchProducts(params).enqueue(new Callback<NetResponse<List<Product>>>() {
            @Override
            public void onResponse(Call<NetResponse<List<Product>>> call, Response<NetResponse<List<Product>>> response) {
                NetResponse<List<Product>> body = response.body();
                // A missing body, a code other than 200 or no data leaves the map unchanged and
                // calls no listener.
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    return;
                }
                final List<Product> loaded = body.getData();
                synchronized (products) {
                    for (Product product : loaded) {
                        // A later load replaces the earlier copy with the same product number;
                        // entries are never removed.
                        products.put(product.getProductNo(), product);
                    }
                }
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProductsLoaded(loaded);
                        }
                    });
                }
            }

            // A failed request is dropped: nothing is retried and the listener is not called.
            @Override
            public void onFailure(Call<NetResponse<List<Product>>> call, Throwable t) {
            }
        });
    }
}
