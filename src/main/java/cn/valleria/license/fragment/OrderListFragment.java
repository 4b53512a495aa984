/*
 * Screen that lists the user's payment orders. onCreateView inflates the layout, binds the views,
 * sets up a vertical RecyclerView with dividers and then starts an asynchronous fetch through
 * PayService. When a successful response arrives, it replaces the orders field and tells the
 * adapter to redraw. The adapter reads that shared field for its count and rows, so the list shows
 * nothing until then.
 */
package cn.valleria.license.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.BaseFragment;

import cn.valleria.color.R;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.ca.RetrofitProvider;
import cn.valleria.license.model.PayService;
import cn.valleria.store.payment.PayOrder;
import cn.valleria.store.product.Product;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderListFragment extends BaseFragment {

    /**
     * Null until the first successful response; getItemCount treats null as zero rows.
     */
    private List<PayOrder> orders;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Retrofit netClient;

    private OrderAdapter adapter;

    /**
     * Produces dates like "2024年3月5日 14:05".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_list_fragment, container, false);
        // Must run before recyclerView is used below, because it assigns that field.
        ButterKnife.bind(this, rootView);

        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("我的订单");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);

        // Built from the activity each time the view is created and kept in the field.
        netClient = RetrofitProvider.getInstance().getRetrofit(getActivity());
        netClient.create(PayService.class)
                .fetchLatestOrders(1)
                .enqueue(new Callback<NetResponse<List<PayOrder>>>() {
                    // A failure is ignored, so the list keeps what it already showed, which is
                    // nothing on the first load.
                    @Override
                    public void onFailure(Call<NetResponse<List<PayOrder>>> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<NetResponse<List<PayOrder>>> call, Response<NetResponse<List<PayOrder>>> result) {
                        NetResponse<List<PayOrder>> response = result.body();
                        // A missing body or an unsuccessful response leaves orders unchanged.
                        if (response != null && response.isSuccess()) {
                            orders = response.getData();
                            // Retrofit delivers this callback on the Android main thread, so the
                            // adapter can be notified directly; the whole list is bound again.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        return attachToSwipeBack(rootView);
    }

    /**
     * Inner class, so it reads the fragment's orders and dateFormat directly.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {

        @Override
        public void onBindViewHolder(final @NonNull OrderItemViewHolder holder,
                                     final int position) {
            // position is always below getItemCount, so orders is non-null here.
            PayOrder order = orders.get(position);
            holder.titleTextView.setText(order.getProductTitle());
            holder.subtitleTextView.setText(dateFormat.format(order.getCreateTime()));
            // The pay amount is cast to int before Product.formatPriceText turns it into display
            // text.
            holder.rightTextView.setText(
                    Product.formatPriceText(
                            (int)order.getProductPayAmount()
                    )
            );
        }

        @Override
        @NonNull
        public OrderItemViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
            // Inflated against parent to get its layout params but not attached, because
            // RecyclerView attaches rows itself.
            return new OrderItemViewHolder(
                    LayoutInflater.from(getContext()).inflate(R.layout.order_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            if (orders == null) {
                return 0;
            }

            return orders.size();
        }

    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.subtitle_text_view)
        TextView subtitleTextView;
        @BindView(R.id.right_text_view)
        TextView rightTextView;

        public OrderItemViewHolder(final @NonNull View itemView) {
            super(itemView);
            // Binding goes through the generated
            // OrderListFragment$OrderItemViewHolder_ViewBinding, which fills the three TextViews.
            ButterKnife.bind(this, itemView);
        }
    }

}
