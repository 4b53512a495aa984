/*
 * Serializable record of one payment order as returned by the latest-orders endpoint: creation
 * time, amount paid, product title and trade number, with plain getters and setters and no
 * validation.
 */
package cn.valleria.store.payment;

import java.io.Serializable;
import java.util.Date;

/**
 * 支付订单Model
 */
public class PayOrder implements Serializable {
    private Date createTime;
    /**
     * A long that stays 0 until setProductPayAmount runs; no unit conversion happens here.
     */
    private long productPayAmount;
    private String productTitle;
    private String tradeNo;

    public Date getCreateTime() {
        return createTime;
    }

    public long getProductPayAmount() {
        return productPayAmount;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getTradeNo() {
        return tradeNo;
    }



    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setProductPayAmount(long productPayAmount) {
        this.productPayAmount = productPayAmount;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
