/*
 * Shows a picked image and the colors extracted from it as a list: the image is the list's header,
 * and the colors follow as hex strings, four per row. onCreate builds the list with a placeholder
 * row. If the intent carries a URI under "PickedImageUri", it resolves the URI to a file path,
 * decodes and scales the image, and extracts up to 8 colors. Those colors then replace the
 * placeholder. Each onResume also asks the application to show an ad in the banner container.
 */
package cn.valleria.color.components.imagecolor;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import app.base.PermissionActivity;
import app.base.BaseApplication;

import cn.valleria.color.R;
import cn.valleria.color.model.handler.CategoryCellAdapter;
import cn.valleria.color.model.handler.CategoryCellItem;
import cn.valleria.color.utils.PaletteExtractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends PermissionActivity {
    private Uri imageUri;
    private ImageView previewImage;
    private ListView listView;
    private CategoryCellAdapter colorAdapter;

    /**
     * 读取图片，并且压缩
     */
    private Bitmap loadScaledBitmap(Uri imageUri) {
        // 构建查询指令的数组
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Asks the content resolver for the MediaStore DATA column, which is expected to hold a
        // file path. A null cursor means the query could not run, so the user sees a toast and no
        // bitmap is returned.
        Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);

        if (cursor == null) {
            Toast.makeText(ImageDetailActivity.this, "读取图片失败", Toast.LENGTH_LONG).show();
            return null;
        }
        cursor.moveToFirst();

        // 保存图片的路径
        String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

        // 按 ARGB_8888 读取图片
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Full 8-bit channels per pixel, so the extracted palette is not affected by a reduced
        // color format.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap tempBitmap = BitmapFactory.decodeFile(picturePath, options);
        cursor.close();
        // No file path in the DATA column, or no image at that path.
        if (tempBitmap == null) {
            Toast.makeText(ImageDetailActivity.this, "读取图片失败", Toast.LENGTH_LONG).show();
            return null;
        }

        // 压缩图片到一定大小
        int maxShow = 600;
        // Width is fixed at 600 and height keeps the aspect ratio through integer math. For
        // example, 1200x900 gives 900*600/1200 = 450, so the result is 600x450. Images narrower
        // than 600 are scaled up.
        Bitmap returnBitmap = Bitmap.createScaledBitmap(tempBitmap,
                maxShow,
                tempBitmap.getHeight() * maxShow / tempBitmap.getWidth(),
                true);
        // Only the scaled copy is kept, and the full-size decode is freed here; an image already
        // 600 wide comes back as the same bitmap, which is kept.
        if (returnBitmap != tempBitmap) {
            tempBitmap.recycle();
        }

        return returnBitmap;
    }

    private void bindPaletteColors(List<Integer> colorsArray) {
        // Capacity is one row per four colors, rounded up: 8 colors give 2 rows, 5 colors give
        // ceil(1.25) = 2.
        List<CategoryCellItem> data = new ArrayList<>((int) Math.ceil((double) colorsArray.size() / 4));
        CategoryCellItem currentItem = null;
        for (int i = 0; i < colorsArray.size(); i++) {
            // A new row starts at index 0, 4, 8 and so on. Index 0 always starts one, so
            // currentItem is set before its first use.
            if (i % 4 == 0) {
                // 四个后新建一组
                currentItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSingle);
                data.add(currentItem);
            }
            // The mask drops the alpha byte so only RGB is formatted. For example, 0xFF336699
            // becomes "#336699".
            int currentColor = colorsArray.get(i);
            // 取rgb值，使用%06X 格式化为16进制
            currentItem.addColor(String.format("#%06X", (0xFFFFFF & currentColor)));
        }
        // 加载数据
        colorAdapter.setItems(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_detail);
        listView = findViewById(R.id.listView);

        // 添加一个图片的作为列表头部的容器并设置图片作为头部
        ViewGroup headerContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.list_image_container, listView, false);
        previewImage = headerContainer.findViewById(R.id.preview_image);
        // The header is added before setAdapter at the end of onCreate, and passing false makes it
        // non-selectable.
        listView.addHeaderView(headerContainer, null, false);

        // 默认数据，适配器需在绑定颜色数据之前创建
        List<CategoryCellItem> paletteItemList = new ArrayList<>(1);
        CategoryCellItem cellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSingle);
        cellItem.addColor("#456789");
        cellItem.addColor("#ff33aa");
        cellItem.addColor("#445533");
        cellItem.addColor("#55ff22");
        paletteItemList.add(cellItem);

        // The adapter must exist before bindPaletteColors, which calls setItems on it. With no URI
        // in the intent, the four placeholder colors stay.
        colorAdapter = new CategoryCellAdapter(ImageDetailActivity.this, paletteItemList);

        // 绑定数据
        imageUri = getIntent().getParcelableExtra("PickedImageUri");
        if (imageUri != null) {
            // 设置图片
            Bitmap bitmap = loadScaledBitmap(imageUri);
            previewImage.setImageBitmap(bitmap);
            previewImage.invalidate();

            // 最大显示8个颜色
            List<Integer> colorsArray = new ArrayList<>(8);

            try {
                // If the image could not be read or extraction fails, the list stays empty and
                // binding it replaces the placeholders with no rows.
                List<int[]> palette = bitmap == null ? new ArrayList<int[]>() : PaletteExtractor.extractPalette(bitmap, 8);
                for (int i = 0; i < palette.size(); i++) {
                    int[] rgb = palette.get(i);
                    // Each palette entry holds red, green and blue at indexes 0 to 2, packed here
                    // into an opaque color int.
                    colorsArray.add(Color.rgb(rgb[0], rgb[1], rgb[2]));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 绑定颜色数据
            bindPaletteColors(colorsArray);
        }

        listView.setAdapter(colorAdapter);

    }


    @Override
    protected void onResume() {

        // The banner container is looked up again on every resume, and the ad is requested before
        // super.onResume runs.
        ViewGroup bannerContainer = this.findViewById(R.id.ll_banner);
        ((BaseApplication) getApplication()).showAd(ImageDetailActivity.this,
                bannerContainer);

        super.onResume();
    }
}
