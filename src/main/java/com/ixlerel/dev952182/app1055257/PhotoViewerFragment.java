/*
 * newInstance writes the asset path, texts and caption visibility into the argument bundle, and
 * onCreateView reads them back and asks PhotoSettings for the photo. The PhotoSettings given to
 * newInstance lives only in a field, so when the system makes the fragment again the field is null
 * and the shared instance is fetched. setCaptionsVisible also writes the new state into the
 * arguments, which lets the choice outlive the view.
 */
package com.ixlerel.dev952182.app1055257;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a detail screen: a photo with its title and caption. Its arguments hold what it
 * shows, so the page is the same when it is made again.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private PhotoSettings settings;
    private TextView title;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, PhotoSettings settings) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.settings = settings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.photo_viewer, container, false);
        final Bundle args = getArguments();
        title = (TextView) root.findViewById(R.id.title);
        caption = (TextView) root.findViewById(R.id.caption);
        title.setText(args.getString(ARG_TITLE));
        caption.setText(args.getString(ARG_CAPTION));
        // The initial state is applied without animation; the text views are assigned above, so
        // setCaptionsVisible reaches them here.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        if (settings == null) {
            settings = PhotoSettings.getInstance(getContext());
        }
        final String assetPath = args.getString(ARG_ASSET_PATH);
        final ImageView photo = (ImageView) root.findViewById(R.id.photo);
        // The tag marks the path this view waits for; ThumbnailCallback sets a drawable only while
        // the tag still matches.
        photo.setTag(assetPath);
        final BitmapDrawable drawable = settings.getThumbnail(assetPath, new ThumbnailCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A cache hit queues no decode, so the tag is cleared here just as the callback would
            // clear it.
            photo.setTag(null);
        }
        // A long press on the photo opens the screen's context menu.
        getActivity().registerForContextMenu(photo);
        return root;
    }

    /**
     * Shows or hides the title and caption, fading them when animate is set.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // getArguments is used without a null check, so the fragment must come from newInstance;
        // before onCreateView the views are null and only the stored state changes.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (title != null) {
            show(title, visible, animate);
            show(caption, visible, animate);
        }
    }

    private static void show(View view, boolean visible, boolean animate) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            // Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms.
            final AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }
}
