/*
 * Horizontal product list of RechargeActivity: name, sale price and original price of each VIP
 * plan. The tapped product is marked as chosen (the first one until a tap).
 */
package com.wellano.fish.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.wellano.fish.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RowAdapter<RechageBean> {
    private int selected;

    public RechageProductDataAdapter(Context context, List<RechageBean> list) {
        super(context, list, R.layout.item_rechage_product);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(position -> {
            selected = position;
            notifyDataSetChanged();
            listener.onItemClick(position);
        });
    }

    @Override
    void bind(View row, RechageBean item, int position) {
        row.setSelected(position == selected);
        text(row, R.id.item_title, item.getProductName());
        text(row, R.id.item_price, context.getString(R.string.views_price, item.getSalePrice()));
        TextView original = row.findViewById(R.id.item_info);
        original.setText(context.getString(R.string.views_price, item.getPrice()));
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
