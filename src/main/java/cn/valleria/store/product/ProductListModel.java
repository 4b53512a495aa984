/*
 * ViewModel that asks ProductCenter for products once and exposes them as LiveData. It also keeps
 * a separate number-to-product lookup, which is filled only when the caller passes a list to
 * cacheProducts.
 */
package cn.valleria.store.product;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.valleria.member.model.ProductCenter;

/**
 * 产品列表ViewModel
 */
public class ProductListModel extends ViewModel {

    private Map<String, Product> productsByNo = new HashMap<>();
    private MutableLiveData<List<Product>> productsLiveData;
    private List<String> productNos;

    ProductCenter productRepository;

    public Product getProductByNo(String productNo) {
        return productsByNo.get(productNo);
    }


    /**
     * Only the first call fetches; later calls return the same LiveData and ignore their
     * productNos argument.
     */
    public MutableLiveData<List<Product>> loadProducts(List<String> productNos) {
        if (productsLiveData == null) {
            //首次加载产品
            this.productNos = productNos;
            productsLiveData = new MutableLiveData<>();
            productRepository.loadProducts(productNos, productsLiveData::setValue);
        }
        return productsLiveData;
    }

    /**
     * Must follow loadProducts, which sets productNos and productsLiveData.
     */
    public void refresh() {
        productRepository.loadProducts(productNos, productsLiveData::setValue);
    }
    /**
     * Clears first, so null empties the lookup; duplicate product numbers keep the last product.
     */
    public void cacheProducts(List<Product> products) {
        productsByNo.clear();
        if (products == null) {
            return;
        }
        for (Product product : products) {
            productsByNo.put(product.getProductNo(), product);
        }
    }
}
