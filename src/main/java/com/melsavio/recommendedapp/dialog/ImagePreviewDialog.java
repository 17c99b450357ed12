/*
 * Shows a set of image URLs in a swipeable dialog that opens at a chosen page. The constructor
 * builds the dialog, inflates one ImageView per URL and hands itself to ImagePagerAdapter. The
 * adapter then reads the package-visible imageUrls, imageViews and context fields, and show()
 * displays the dialog.
 */
package com.melsavio.recommendedapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.actions.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDialog {
    private Dialog dialog;
    private ViewPager viewPager;
    List<String> imageUrls;
    List<ImageView> imageViews;
    Context context;

    public ImagePreviewDialog(Context context, List<String> imageUrls, int position) {
        this.context = context;
        dialog = DialogUtil.createDialog(this.context, R.layout.dialog_preview, context.getString(R
                .string.preview));
        viewPager = (ViewPager) dialog.getWindow().getDecorView().findViewById(R.id.image_pager);

        this.imageUrls = imageUrls;
        imageViews = new ArrayList<>();

        // Creating one view per URL keeps imageViews index-aligned with imageUrls, which the
        // adapter relies on.
        for (int i = 0; i < this.imageUrls.size(); i++) {
            ImageView imageView = (ImageView) View.inflate(this.context, R.layout.priview_image,
                    null);
            imageViews.add(imageView);
        }

        // The adapter is set before setCurrentItem so the position refers to an existing page;
        // ViewPager clamps a position outside 0..size-1.
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(position);

    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
