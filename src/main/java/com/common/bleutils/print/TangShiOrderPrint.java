/*
 * Fills the dine-in ticket from one TangShiOrderDetailBean. The order type and daily number form
 * the header, the order is never marked as a reservation, and the delivery time and phone are
 * empty, so AbsPrintData leaves those lines out. The baskets' products become rows of name, count
 * and line total.
 */
package com.common.bleutils.print;

import android.content.Context;
import android.text.TextUtils;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.ProductInfo;
import com.common.utils.NumberParse;
import com.common.utils.TimeFormatUtil;
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.yida.waimaibiz.R;

import java.util.List;

/**
 * Supplies the fields of a dine-in ticket to AbsPrintData from one TangShiOrderDetailBean: the
 * table stands where a takeaway ticket has the address, the guests where it has the customer.
 */
public class TangShiOrderPrint extends AbsPrintData {

    private final TangShiOrderDetailBean mData;

    public TangShiOrderPrint(TangShiOrderDetailBean data) {
        mData = data;
    }

    @Override
    public String getOrderType(Context context) {
        return context.getString(R.string.堂食订单);
    }

    @Override
    public String getOrderIndexOfAllDay(Context context) {
        // For a day_num of "12" this gives "#12"; a null value prints "#null".
        return String.format("#%s", mData.day_num);
    }

    @Override
    public boolean isReservationOrder() {
        return false;
    }

    @Override
    public String getShopName() {
        return !TextUtils.isEmpty(mData.shop_title) ? mData.shop_title : "";
    }

    @Override
    public String getPayTypeStr(Context context) {
        // pay_status "0" means unpaid whatever online_pay says; otherwise online_pay "0" means
        // offline payment and any other value means online payment.
        return context.getString("0".equals(mData.pay_status) ? R.string.未支付
                : "0".equals(mData.online_pay) ? R.string.线下支付 : R.string.在线支付);
    }

    @Override
    public String getOrderNumStr(Context context) {
        return mData.order_id;
    }

    @Override
    public String getOrderTimeStr(Context context) {
        // dateline holds Unix seconds as text; text that is not a number reads as 0.
        return TimeFormatUtil.timestampFormat(mData.dateline, "MM-dd HH:mm");
    }

    @Override
    public String getDeliveryTimeStr(Context context) {
        // Returning an empty string drops the delivery-time line, since a dine-in order has no
        // delivery.
        return "";
    }

    @Override
    public String getOrderMarkStr(Context context) {
        return mData.intro;
    }

    @Override
    public void addOrderDetailInfo(List<Byte> data, Context context) {
        // A missing product list prints no rows; the dividers around this section still print.
        if (mData.products == null) {
            return;
        }
        for (BasketInfo basket : mData.products) {
            // A basket title divider is printed only when there are two or more baskets.
            if (mData.products.size() > 1) {
                BtPrintUtil.addDividerLineText(data, basket.getBasket_title(), false, false);
            }
            for (ProductInfo product : basket.getProduct()) {
                int number = NumberParse.parseInt(product.product_number);
                // For a price of "12.5" and a count of "2" the line total is 25.0; unparsable text
                // counts as 0.
                double total = NumberParse.parseDouble(product.product_price) * number;
                // Weights 2:1:1 out of 32 columns give shares of 16, 8 and 8; a name 16 bytes or
                // wider prints on a line of its own above the count and total.
                BtPrintUtil.addThreeColumnsData(data, new MutipleColumn(
                        new MutipleColumn.ColumnData(2, CommonUtilsKt.getSpliceName(product)),
                        new MutipleColumn.ColumnData(1, String.format("x%d", number)),
                        new MutipleColumn.ColumnData(1, NumberFormatUtils.getInstance().format(total))), false);
            }
        }
    }

    @Override
    public String getTotalPriceStr(Context context) {
        return NumberFormatUtils.getInstance().format(NumberParse.parseDouble(mData.amount));
    }

    @Override
    public String getAddressStr(Context context) {
        // The table number fills the address slot, so it prints bold and double size.
        return mData.desk;
    }

    @Override
    public String getContactName(Context context) {
        return context.getString(R.string.people_num_format, mData.people_number);
    }

    @Override
    public String getContactPhone(Context context) {
        // An empty phone drops that line.
        return "";
    }
}
