/*
 * Shows films as a three-column poster grid in which at most one film is selected; the selected
 * poster gets a check mark and a border overlay. Each poster carries its position in its tag, plus
 * a PosterClickListener that records selectedPosition, notifies the handler and calls
 * setSelectedItem. setSelectedItem calls notifyDataSetChanged, which redraws the marks. The poster
 * size is computed once and applied to both the image and the border.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.bitmap.core.ImageSize;
import com.m1905.dd.mobile.model.RelationFilm;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

public class PosterGridAdapter extends BaseAdapter{

    private Context context;
    private List items;
    private RelationFilm selectedItem;
    /**
     * Position of the last tapped poster, written by PosterClickListener; it is not reset when the
     * selection is cleared.
     */
    int selectedPosition;
    private DisplayOptions imageOptions;

    Handler handler;

    public PosterGridAdapter(Context context, Handler handler, List items) {
        this.context = context;
        this.handler = handler;
        this.items = items;

        imageOptions = new DisplayOptions();

        // The width is the screen minus four margins, split three ways; a 1080 px screen with a 30
        // px margin gives (1080 - 120) / 3 = 320.
        int dp = context.getResources().getDimensionPixelSize(R.dimen.margin_x);
        int screenWidth = AppUtils.getScreenWidth(context);
        int postWidth = Math.round((screenWidth - dp * 4) / 3f);
        // postWidth * 294 / 226 is integer arithmetic that truncates before the round, so 320
        // gives 94080 / 226 = 416.
        int postHeight = Math.round(postWidth * 294 / 226);
        imageOptions.setMaxSize(new ImageSize(postWidth, postHeight));

        imageOptions.setLoadingImage(context.getResources().getDrawable(R.drawable.img_default));
        imageOptions.setFailureImage(context.getResources().getDrawable(R.drawable.img_default));
    }

    public RelationFilm getSelectedItem() {
        return selectedItem;
    }

    public RelationFilm getItemAt(int position) {
        return (RelationFilm)items.get(position);
    }

    public void setSelectedItem(RelationFilm item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        PosterHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.poster_select_item, null);
            holder = new PosterHolder(this);
            holder.image = (ImageView) v.findViewById(R.id.search_item_image);
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // The image and the border overlay get the same size so that the border lines up
            // exactly with the poster.
            lp.width = imageOptions.getMaxSize().getWidth();
            lp.height = imageOptions.getMaxSize().getHeight();
            holder.image.setLayoutParams(lp);

            holder.borderMark = (ImageView) v.findViewById(R.id.border_mark);
            lp = holder.borderMark.getLayoutParams();
            lp.width = imageOptions.getMaxSize().getWidth();
            lp.height = imageOptions.getMaxSize().getHeight();
            holder.borderMark.setLayoutParams(lp);

            holder.checkMark = (ImageView) v.findViewById(R.id.check_mark);
            holder.titleView = (TextView) v.findViewById(R.id.search_item_subtitle);
            v.setTag(holder);
        }
        else {
            holder = (PosterHolder) v.getTag();
        }

        RelationFilm item = getItemAt(i);
        // The tag is rewritten on every bind, because a recycled view would otherwise report an
        // earlier row's position to the click listener.
        holder.image.setTag(i);
        holder.image.setOnClickListener(new PosterClickListener(this));
        // Selection is matched by relateId, so a different RelationFilm object with the same
        // relateId also counts as selected.
        if (getSelectedItem() != null && getSelectedItem().getRelateId().equals(item.getRelateId())) {
            holder.checkMark.setVisibility(View.VISIBLE);
            holder.borderMark.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkMark.setVisibility(View.INVISIBLE);
            holder.borderMark.setVisibility(View.INVISIBLE);
        }
        AppUtils.getCacheManager(context).display(holder.image, item.getMovieGenre(), imageOptions);
        holder.titleView.setText(item.getRelateName());

        return v;
    }
}
