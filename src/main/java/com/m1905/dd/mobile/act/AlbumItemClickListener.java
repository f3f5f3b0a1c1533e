/*
 * Album-list item handler that opens the image grid for the tapped album, passing that album's
 * items as the "imagelist" extra and asking for a result with request code 999.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.ListResult;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumPicActivity activity;

    AlbumItemClickListener(AlbumPicActivity albumPicActivity) {
        this.activity = albumPicActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, ImageGridActivity.class);
        // Because of the cast, the album's item list must implement Serializable at runtime.
        intent.putExtra("imagelist", (Serializable) ((ListResult)this.activity.albums.get(position)).items);
        this.activity.startActivityForResult(intent, 999);
    }
}
