/*
 * Shows a list of color strings as RecyclerView rows, each with a swatch filled with the parsed
 * color and the string in upper case as its label. ButterKnife fills IPhotoColorViewHolder's two
 * TextViews when a row is created, and onBindViewHolder sets them again for each position.
 */
package cn.valleria.color.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;

import java.util.List;

public class FromPhotoColorAdapter extends RecyclerView.Adapter {

    private List<String> colors;

    private LayoutInflater inflater;

    public FromPhotoColorAdapter(Context context, List<String> colors) {
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IPhotoColorViewHolder myHolder = (IPhotoColorViewHolder) holder;

        // An empty string is not parsed because Color.parseColor rejects it; its row shows the
        // empty swatch and no text, also when it is recycled.
        if (colors.get(position).length() > 0) {
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on other non-empty strings; for example #ff8800 fills the
            // swatch and is labelled #FF8800.
            myHolder.textView.setBackgroundColor(Color.parseColor(colors.get(position)));
            myHolder.textViewText.setText(colors.get(position).toUpperCase());
        } else {
            myHolder.textView.setBackgroundResource(R.color.photo_swatch_placeholder);
            myHolder.textViewText.setText("");
        }

        myHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; parent is still
        // passed so the row's layout params are resolved against it.
        View widgetView = inflater.inflate(R.layout.i_photo_color, parent, false);
        return new IPhotoColorViewHolder(widgetView);
    }

    class IPhotoColorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.textViewText)
        TextView textViewText;


        public IPhotoColorViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView; the returned Unbinder is
            // not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
