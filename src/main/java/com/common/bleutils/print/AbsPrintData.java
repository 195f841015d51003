/*
 * Builds one order ticket as a list of ESC/POS bytes by calling the subclass getters in a fixed
 * order and handing each value to BtPrintUtil. Subclasses supply only the values and the item
 * rows; the layout, the dividers, and which lines are dropped when a value is empty are all
 * decided in getPrintData.
 */
package com.common.bleutils.print;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's ticket for the Bluetooth receipt printer: the common frame (shop, order type and
 * number, times, payment, remark, total, customer) around the order kind's own details.
 */
public abstract class AbsPrintData {

    public abstract String getOrderType(Context context);

    public abstract String getOrderIndexOfAllDay(Context context);

    public abstract boolean isReservationOrder();

    public abstract String getShopName();

    public abstract String getPayTypeStr(Context context);

    public abstract String getOrderNumStr(Context context);

    public abstract String getOrderTimeStr(Context context);

    public abstract String getDeliveryTimeStr(Context context);

    public abstract String getOrderMarkStr(Context context);

    public abstract void addOrderDetailInfo(List<Byte> data, Context context);

    public abstract String getTotalPriceStr(Context context);

    public abstract String getAddressStr(Context context);

    public abstract String getContactName(Context context);

    public abstract String getContactPhone(Context context);

    /** The whole ticket as ESC/POS bytes. */
    public List<Byte> getPrintData(Context context) {
        List<Byte> data = new ArrayList<>();
        // ESC @ must come first so that styles left over from an earlier ticket do not carry into
        // this one.
        BtPrintUtil.init(data);
        BtPrintUtil.addLine(data, getShopName(), true, true, BtPrintUtil.ALIGN_CENTER);
        // String concatenation turns a null index into the text "null" on the ticket.
        BtPrintUtil.addLine(data, getOrderType(context) + " " + getOrderIndexOfAllDay(context), true, true,
                BtPrintUtil.ALIGN_CENTER);
        if (isReservationOrder()) {
            BtPrintUtil.addLine(data, "预订单", true, false, BtPrintUtil.ALIGN_CENTER);
        }
        // With empty text the divider is a full line of 32 dashes.
        BtPrintUtil.addDividerLineText(data, "", false, false);
        BtPrintUtil.addLine(data, "订单号：" + getOrderNumStr(context), false, false, BtPrintUtil.ALIGN_LEFT);
        BtPrintUtil.addLine(data, "下单时间：" + getOrderTimeStr(context), false, false, BtPrintUtil.ALIGN_LEFT);
        // The getter runs twice, once for the test and once for the text, so it must return the
        // same value each time.
        if (!TextUtils.isEmpty(getDeliveryTimeStr(context))) {
            BtPrintUtil.addLine(data, "送达时间：" + getDeliveryTimeStr(context), false, false, BtPrintUtil.ALIGN_LEFT);
        }
        BtPrintUtil.addLine(data, "支付方式：" + getPayTypeStr(context), false, false, BtPrintUtil.ALIGN_LEFT);
        if (!TextUtils.isEmpty(getOrderMarkStr(context))) {
            // The remark is printed bold and double size so that it stands out on the ticket.
            BtPrintUtil.addLine(data, "备注：" + getOrderMarkStr(context), true, true, BtPrintUtil.ALIGN_LEFT);
        }
        // "商品" is four GBK bytes, so 28 dashes remain and are split 14 on each side.
        BtPrintUtil.addDividerLineText(data, "商品", false, false);
        // The subclass appends its item rows here, between the goods divider and the plain
        // divider.
        addOrderDetailInfo(data, context);
        BtPrintUtil.addDividerLineText(data, "", false, false);
        BtPrintUtil.addAlignBorderText(data, "合计", getTotalPriceStr(context), true);
        BtPrintUtil.addDividerLineText(data, "", false, false);
        if (!TextUtils.isEmpty(getAddressStr(context))) {
            // The address line is printed bold and double size like the remark; an empty address
            // drops the line.
            BtPrintUtil.addLine(data, getAddressStr(context), true, true, BtPrintUtil.ALIGN_LEFT);
        }
        if (!TextUtils.isEmpty(getContactName(context))) {
            BtPrintUtil.addLine(data, getContactName(context), false, false, BtPrintUtil.ALIGN_LEFT);
        }
        if (!TextUtils.isEmpty(getContactPhone(context))) {
            // addText adds no newline, so the phone line is ended by the first of the three
            // newlines that follow.
            BtPrintUtil.addText(data, getContactPhone(context));
        }
        // The trailing blank lines feed the paper past the tear bar.
        BtPrintUtil.addSeparate(data, 3);
        return data;
    }
}
