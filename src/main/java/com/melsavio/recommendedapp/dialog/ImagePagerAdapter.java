package com.melsavio.recommendedapp.dialog;

import android.support.v4.view.as;
import android.view.View;
import android.view.ViewGroup;

import com.melsavio.recommendedapp.R;
import com.d.a.al;

class ImagePagerAdapter extends as {
    final ImagePreviewDialog dialog;

    ImagePagerAdapter(ImagePreviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int b() {
        return dialog.imageViews.size();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView(dialog.imageViews.get(position));
    }

    @Override
    public Object a(ViewGroup container, int position) {
        al.a(dialog.context).a(dialog.imageUrls.get(position)).a()
                .a(R.drawable.default_thumb).b(R.drawable.default_thumb)
                .a(dialog.imageViews.get(position));
        container.addView(dialog.imageViews.get(position));
        return dialog.imageViews.get(position);
    }
}
