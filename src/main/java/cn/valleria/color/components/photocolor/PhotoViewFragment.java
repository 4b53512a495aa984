/*
 * Shows a full-screen image from a file path with zoom and pan gestures. The path arrives through
 * newInstance's arguments. onCreateView decodes the file into a bitmap, puts it into the bound
 * PhotoView and wraps the view with a PhotoViewAttacher for gesture handling.
 */
package cn.valleria.color.components.photocolor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewFragment extends BaseFragment {
    @BindView(R.id.photo_view)
    PhotoView photoView;
    PhotoViewAttacher attacher;
    public static PhotoViewFragment newInstance(String filePath) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        ButterKnife.bind(this, view);
        String filePath = getArguments().getString("filePath");
        // decodeFile returns null when the file is missing or cannot be decoded, in which case the
        // view simply shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        attacher = new PhotoViewAttacher(photoView);
        photoView.setImageBitmap(bitmap);
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        // Tells the attacher to recompute its matrix after the bitmap and scale type were changed,
        // so the zoom state matches the new image.
        attacher.update();
        return view;
    }

}
