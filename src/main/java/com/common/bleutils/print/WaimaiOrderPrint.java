/*
 * Turns one order's Data into the text and byte rows that AbsPrintData's receipt layout asks for,
 * with each getter reading fields of the single Data given to the constructor. addOrderDetailInfo
 * appends to the caller's byte list through BtPrintUtil: first product rows grouped by basket,
 * then an other-fees section with packaging, freight and any discounts. Money strings are parsed
 * with NumberParse and reformatted with NumberFormatUtils, and the customer phone is partly masked
 * before it is printed.
 */
package com.common.bleutils.print;

import android.content.Context;
import android.text.TextUtils;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.common.utils.NumberParse;
import com.common.utils.TimeFormatUtil;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.yida.waimaibiz.R;

import java.util.List;

public class WaimaiOrderPrint extends AbsPrintData {

    private final Data mData;

    public WaimaiOrderPrint(Data data) {
        mData = data;
    }

    @Override
    public String getOrderType(Context context) {
        // Any pei_type other than exactly "3", null included, gives the delivery-order label.
        return "3".equals(mData.pei_type) ? "自提单" : "外卖单";
    }

    @Override
    public String getOrderIndexOfAllDay(Context context) {
        // For day_num "12" this gives "#12"; a null day_num prints as "#null".
        return String.format("#%s", mData.day_num);
    }

    @Override
    public boolean isReservationOrder() {
        // Only a pei_time of exactly "0" counts as not reserved, so null or empty also reads as a
        // reservation.
        return !"0".equals(mData.pei_time);
    }

    @Override
    public String getShopName() {
        // Never returns null: a missing title becomes an empty string.
        return !TextUtils.isEmpty(mData.shop_title) ? mData.shop_title : "";
    }

    @Override
    public String getPayTypeStr(Context context) {
        return context.getString("1".equals(mData.online_pay) ? R.string.在线支付 : R.string.货到付款);
    }

    @Override
    public String getOrderNumStr(Context context) {
        // Prints the month-day of the order timestamp, a space, then the order id, so the printed
        // number carries its day.
        return String.format("%s %s", TimeFormatUtil.timestampFormat(mData.dateline, "MM-dd"), mData.order_id);
    }

    @Override
    public String getOrderTimeStr(Context context) {
        return TimeFormatUtil.timestampFormat(mData.dateline, "MM-dd HH:mm");
    }

    @Override
    public String getDeliveryTimeStr(Context context) {
        return mData.pei_time_label;
    }

    @Override
    public String getOrderMarkStr(Context context) {
        return mData.intro;
    }

    @Override
    public void addOrderDetailInfo(List<Byte> data, Context context) {
        {
            List<BasketInfo> baskets = mData.products;
            if (baskets != null) {
                // With one basket its title is left out; with more, each basket's products print
                // under its own title.
                boolean basketInvisible = baskets.size() <= 1;
                for (int i = 0; i < baskets.size(); i++) {
                    BasketInfo basket = baskets.get(i);
                    if (!basketInvisible) {
                        BtPrintUtil.addDividerLineText(data, basket.getBasket_title(), false, false);
                        BtPrintUtil.addSeparate(data, 1);
                    }

                    List<ProductInfo> productInfos = basket.getProduct();
                    // Each product becomes one three-column row of name, quantity and line total.
                    for (ProductInfo productInfo : productInfos) {
                        MutipleColumn mutipleColumn = buildMultipleColumnGoodsData(productInfo);
                        BtPrintUtil.addThreeColumnsData(data, mutipleColumn, false);
                    }
                }
            }
        }
        //其他费用
        BtPrintUtil.addDividerLineText(data, context.getString(R.string.其他费用), false, false);

        //餐盒
        String package_price = mData.package_price;
        // Packaging is printed only when the field is non-empty, but freight on the next lines is
        // printed unconditionally.
        if (!TextUtils.isEmpty(package_price)) {
            BtPrintUtil.addAlignBorderText(data, context.getString(R.string.餐盒), package_price, false);
        }
        //配送费
        String delivery = mData.freight;
        BtPrintUtil.addAlignBorderText(data, context.getString(R.string.配送费), delivery, false);
        //首单优惠
        String first_youhui = mData.first_youhui;
        // Each discount prints only when it parses above zero and is shown with a leading minus,
        // so "5" becomes "-5"; the same rule covers the three discounts below.
        if (NumberParse.parseDouble(first_youhui) > 0) {
            BtPrintUtil.addAlignBorderText(data, context.getString(R.string.首单优惠), String.format("-%s", first_youhui), false);
        }

        // 满减优惠
        String order_youhui = mData.order_youhui;
        if (NumberParse.parseDouble(order_youhui) > 0) {
            BtPrintUtil.addAlignBorderText(data, context.getString(R.string.满减优惠), String.format("-%s", order_youhui), false);
        }

        // 红包抵扣
        String hongbao = mData.hongbao;
        if (NumberParse.parseDouble(hongbao) > 0) {
            BtPrintUtil.addAlignBorderText(data, context.getString(R.string.红包抵扣), String.format("-%s", hongbao), false);
        }

        // 优惠券
        String coupon = mData.coupon;
        if (NumberParse.parseDouble(coupon) > 0) {
            BtPrintUtil.addAlignBorderText(data, context.getString(R.string.优惠券), String.format("-%s", coupon), false);
        }
    }

    private MutipleColumn buildMultipleColumnGoodsData(ProductInfo productInfo) {
        MutipleColumn.ColumnData column1 = new MutipleColumn.ColumnData(2, CommonUtilsKt.getSpliceName(productInfo));
        // Quantity is parsed as an integer and priced per unit: price "12.5" with number "3" gives
        // a line total of 37.5 before NumberFormatUtils formats it.
        final int number = NumberParse.parseInt(productInfo.product_number);
        MutipleColumn.ColumnData column2 = new MutipleColumn.ColumnData(1, String.format("x%d", number));
        double total = NumberParse.parseDouble(productInfo.product_price) * number;
        MutipleColumn.ColumnData column3 = new MutipleColumn.ColumnData(1, NumberFormatUtils.getInstance().format(total));
        return new MutipleColumn(column1, column2, column3);
    }

    @Override
    public String getTotalPriceStr(Context context) {
        // Prints the stored order amount reformatted, not a sum of the rows above.
        return NumberFormatUtils.getInstance().format(NumberParse.parseDouble(mData.amount));
    }

    @Override
    public String getAddressStr(Context context) {
        // When present, house is appended to addr with no separator.
        return TextUtils.isEmpty(mData.house) ? mData.addr : mData.addr + mData.house;
    }

    @Override
    public String getContactName(Context context) {
        return mData.contact;
    }

    @Override
    public String getContactPhone(Context context) {
        String contactPhone = mData.true_mobile;
        String hidPhoneStr = "";
        // Numbers longer than seven characters keep the first three and everything from index 7
        // on, so "12345678901" prints as "123****8901"; shorter ones print unmasked.
        if (contactPhone != null && contactPhone.length() > 7) {
            hidPhoneStr = contactPhone.substring(0, 3) + "****" + contactPhone.substring(7);
        } else {
            hidPhoneStr = contactPhone;
        }

        StringBuilder virPhoneStr = new StringBuilder();
        // With both hide_no and hide_no_ext set, the line names the extension after the number;
        // with only hide_no it names the number alone; otherwise it stays empty.
        boolean virPhoneExt = !TextUtils.isEmpty(mData.hide_no) && !TextUtils.isEmpty(mData.hide_no_ext);
        if (virPhoneExt) {
            virPhoneStr.append(String.format("虚拟号码%s转%s", mData.hide_no, mData.hide_no_ext));
        } else {
            boolean virPhone = !TextUtils.isEmpty(mData.hide_no) && TextUtils.isEmpty(mData.hide_no_ext);
            if (virPhone) {
                virPhoneStr.append(String.format("虚拟号码%s", mData.hide_no));
            }
        }

        StringBuilder phone = new StringBuilder();
        // The result is always two newline-ended lines, the second possibly blank; a null phone
        // appends the text "null".
        phone.append(hidPhoneStr).append("\n").append(virPhoneStr).append("\n");
        return phone.toString();
    }
}
