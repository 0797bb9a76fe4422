/*
 * Base fragment that captures the host activity and a log tag in onCreate, binds views with
 * ButterKnife once the view exists, and hands setup to the abstract initViews. Because
 * onViewCreated runs before onActivityCreated, bound fields are ready when initViews runs.
 * onDestroyView releases the binding.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galverex.commonlibrary.utils.ToastUtils;

/**
 * Fragment base class that caches the context and tag at creation, binds views, and calls
 * initViews once.
 */
public abstract class BaseFragment extends Fragment {

  protected String tag;

  protected Context context;

  private Unbinder unbinder;

  @Override
  public void onCreate( @Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getActivity();
    initTag(this);
    Log.d(tag, "into onCreate()");

    if (shouldUseTransparentStatusBar()) {
      setTransparentStatusBar();
    }
  }

  @Override
  public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,
                        @Nullable Bundle savedInstanceState) {
    Log.d(tag, "into onCreateView()");
    // Only logs here. A subclass override, or a layout id passed to the Fragment constructor,
    // supplies the actual view.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onActivityCreated( @Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.d(tag, "into onActivityCreated()");

    initViews();
  }

  protected abstract void initViews();

  /**
   * Returns the activity captured in onCreate, not the application context, and is null before
   * onCreate runs.
   */
  public Context getAppContext() {
    return context;
  }

  public Activity getHostActivity() {
    return getActivity();
  }

  @Override
  public void onViewCreated( View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    unbinder = ButterKnife.bind(this, view);

    Log.d(tag, "into onViewCreated()");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbinder is set only in onViewCreated, so it stays null if that never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  protected void initTag(Fragment fragment) {
    tag = fragment.getClass().getSimpleName();
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void showToast(String message) {

    ToastUtils.showToast(message);
  }

  /**
   * Changes the host activity's window, so it affects the whole screen, not just this fragment. It
   * is called from onCreate, when the fragment is already attached.
   */
  protected void setTransparentStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getActivity().getWindow();
      window.getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  protected boolean shouldUseTransparentStatusBar() {
    return false;
  }
}
