/*
 * Lets the user send a photo from a computer's browser to the phone over the local network. The
 * fragment shows the device's IPv4 address with port 5000, then runs an embedded HTTP server on
 * that port. GET / returns an upload page read from assets, and POST /upload streams the multipart
 * file part into a timestamped .png under the cache directory. When a request ends with a named
 * file, the server stops and, on the UI thread, this fragment is popped and
 * SelectColorFromPhotoFragment is started from whichever parent fragment came in the arguments.
 * showServerAddress must run before getLocalIpAddress, because it sets the ConnectivityManager
 * that getLocalIpAddress reads.
 */
package cn.valleria.color.components.photocolor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.utils.StringChecker;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class GetPhotoFromBrowserFragment extends BaseFragment {

    @BindView(R.id.tv_net)
    TextView tvNet;

    /**
     * Shared by every call of newInstance, which replaces the arguments of this one object instead
     * of creating a new fragment each time.
     */
    private static GetPhotoFromBrowserFragment instance = null;

    private AsyncHttpServer server;
    /**
     * Stream for the file part being received. The multipart callback replaces it for each file
     * part, and the end callback closes it, so both callbacks share it.
     */
    FileOutputStream photoOutputStream;
    /**
     * Stays null until showServerAddress runs; getLocalIpAddress dereferences it.
     */
    private ConnectivityManager connectivityManager = null;
    /**
     * Read from the arguments in onCreateView. The upload handler starts the next screen from
     * parentFragment when it is non-null and otherwise from filePhotoFragment, so one of the two
     * has to be set.
     */
    private PalettePhotoColorFragment parentFragment;
    private FilePhotoColorFragment filePhotoFragment;
    /**
     * Passed through unchanged to SelectColorFromPhotoFragment together with the received file
     * path.
     */
    private String folderId;

    public GetPhotoFromBrowserFragment() {

    }

    /**
     * Registers the two routes and starts listening. It is called from onCreateView after
     * showServerAddress, which displays the same port number.
     */
    private void startServer() {
        server = new AsyncHttpServer();
        // Serves assets/html/getFile.html. If reading the asset fails, the stack trace is printed
        // and no response is sent.
        server.get("/", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                String html = null;
                try {
                    html = readAssetFile("html", "getFile.html");
                    response.send(html);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        server.post("/upload", new HttpServerRequestCallback() {
            @Override
            public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
                // One-element arrays let the anonymous callbacks below write values that the end
                // callback reads later. They are created anew for each request.
                final Boolean[] hasFile = {false};
                final String[] folderPath = {""};
                final String[] fileName = {""};
                response.setContentType("text/html; charset=UTF-8");
                MultipartFormDataBody formData = request.getBody();
                formData.setMultipartCallback(new MultipartFormDataBody.MultipartCallback() {
                    @Override
                    public void onPart(Part part) {
                        // Only file parts are written to disk; plain form fields get no handling.
                        if (part.isFile()) {
                            // process files here
                            if (!StringChecker.isBlank(part.getFilename())) {
                                hasFile[0] = true;
                            }
                            // The name comes from the millisecond clock, so a clock reading of
                            // 1234 gives 1234.png. The extension is .png whatever type was
                            // uploaded.
                            fileName[0] = System.currentTimeMillis() + ".png";
                            String tempFileFolder = context.getCacheDir().getPath();
                            File tempFile = new File(tempFileFolder, "tempFormComputer");
                            // Same directory as tempFile, kept as a string so the end callback can
                            // join it with fileName.
                            folderPath[0] = context.getCacheDir().getPath() + "/tempFormComputer";
                            // Creates the folder on the first upload; later uploads reuse it.
                            if (!tempFile.exists()) {
                                try {
                                    tempFile.mkdir();
                                    tempFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            File file = new File(tempFile, fileName[0]);
                            try {
                                // Closes a stream left open by an earlier part or request before
                                // opening the new file.
                                if (photoOutputStream != null) {
                                    photoOutputStream.close();
                                }
                                photoOutputStream = new FileOutputStream(file);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The data callback is installed per file part, so bytes that arrive
                            // afterwards go to the most recently opened file. Write errors are
                            // printed and those bytes are not written.
                            formData.setDataCallback(new DataCallback() {
                                @Override
                                public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                                    byte[] buff = bb.getAllByteArray();
                                    try {
                                        photoOutputStream.write(buff, 0, buff.length);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });

                // Runs once the request body has been fully received or has failed. ex is not
                // inspected, so the branch taken depends only on hasFile.
                request.setEndCallback(new CompletedCallback() {
                    @Override
                    public void onCompleted(Exception ex) {
                        // Closing here flushes the last file before its path is handed to the next
                        // screen.
                        if (photoOutputStream != null) {
                            try {
                                photoOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (hasFile[0]) {
                            // Stops accepting further uploads once one file has arrived.
                            server.stop();
                            final String filePath = folderPath[0] + "/" + fileName[0];
                            // This callback runs on the server's thread; the fragments are changed
                            // on the main thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getRootFragment().pop();

                                    getRootFragment().onAttach(getActivity());

                                    if (parentFragment != null) {
                                        parentFragment.getRootFragment().start(SelectColorFromPhotoFragment.newInstance(filePath, folderId));
                                    } else {
                                        filePhotoFragment.getRootFragment().start(SelectColorFromPhotoFragment.newInstance(filePath, folderId));
                                    }
                                }
                            });
                            // The browser receives a short success text; the screen change has
                            // already been posted to the UI thread.
                            response.send("传输成功");
                        } else {
                            String html = null;
                            try {
                                html = readAssetFile("html", "getNullFile.html");
                                response.send(html);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });

        // This port must match the one that showServerAddress prints.
        server.listen(5000);
    }

    private void showServerAddress() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        String ipAddress = getLocalIpAddress();
        if (StringChecker.isBlank(ipAddress)) {
            tvNet.setText("请确认网络可用");
        } else {
            tvNet.setText("http://" + ipAddress + ":5000");
        }
    }

    /**
     * Reuses the shared instance and replaces its arguments on every call. The two fragments go in
     * as Parcelables, which PalettePhotoColorFragment implements.
     */
    public static synchronized GetPhotoFromBrowserFragment newInstance(PalettePhotoColorFragment parentFragment, FilePhotoColorFragment filePhotoFragment, String folderId) {
        if (instance == null) {
            instance = new GetPhotoFromBrowserFragment();
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("parentFragment", parentFragment);
        bundle.putParcelable("filePhotoColorFragment", filePhotoFragment);
        bundle.putString("folderId", folderId);
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Proceeds only when the active network is connected and is mobile or Wi-Fi. It then returns
     * the first non-loopback IPv4 address found on any interface, in enumeration order, without
     * matching that interface to the active network. It returns null in every other case and on
     * SocketException.
     */
    public String getLocalIpAddress() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            int networkType = activeNetwork.getType();
            if (networkType == ConnectivityManager.TYPE_MOBILE || networkType == ConnectivityManager.TYPE_WIFI) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface nif = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddress = nif.getInetAddresses(); enumIpAddress.hasMoreElements();) {
                            InetAddress mInetAddress = enumIpAddress.nextElement();
                            if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                                return mInetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads assets/path/fileName whole and decodes it as UTF-8; for example, ("html",
     * "getFile.html") opens "html/getFile.html". An IOException is printed and rethrown, and the
     * stream is closed in finally either way.
     */
    public String readAssetFile(String path, String fileName) throws IOException {
        String result = null;
        InputStream inputStream = null;
        String assetPath = path + "/" + fileName;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open(assetPath));
            ByteArrayOutputStream aos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int cnt;
            // read returns -1 at end of stream, which ends the loop.
            while ((cnt = inputStream.read(buf)) > 0) {
                aos.write(buf, 0, cnt);
            }
            result = new String(aos.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (inputStream!= null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.get_photo_from_browser, container, false);
        ButterKnife.bind(this, rootView);
        initToolbar(rootView, R.id.toolbar_file_picker);

        // The arguments must already be set, as newInstance does, before the view is created.
        parentFragment = getArguments().getParcelable("parentFragment");
        filePhotoFragment = getArguments().getParcelable("filePhotoColorFragment");
        folderId = getArguments().getString("folderId");

        toolbar.setTitle("传输文件");
        // showAddress goes first because it also initialises connectivityManager.
        this.showServerAddress();
        this.startServer();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // server is assigned in onCreateView, so this relies on the view having been created.
        server.stop();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The server stops whenever the fragment is hidden, not only when it is destroyed. It is
        // started again only from onCreateView.
        server.stop();
    }
}
