/*
 * Connects MainActivity's fields to views inside a source view: the three radio buttons also get
 * checked-change listeners that forward to MainActivity.onCheckedChanged, and the drawer,
 * navigation view and help button are found, cast and assigned. unbind clears the fields, removes
 * those listeners, and may run only once.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The binding's own references to the radio buttons, kept so unbind can still remove their
   * listeners after the target's fields are nulled.
   */
  private View rbHomeView;
  private View rbFbView;
  private View rbDownloadView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when rb_home is absent; castView then
    // checks that it is a RadioButton.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onCheckedChanged'");
    target.rbHome = Utils.castView(view, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    rbHomeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Passes along both checks and unchecks of this button, which MainActivity uses to show and
      // hide fragments.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fb, "field 'rbFb' and method 'onCheckedChanged'");
    target.rbFb = Utils.castView(view, R.id.rb_fb, "field 'rbFb'", RadioButton.class);
    rbFbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_download, "field 'rbDownload' and method 'onCheckedChanged'");
    target.rbDownload = Utils.castView(view, R.id.rb_download, "field 'rbDownload'", RadioButton.class);
    rbDownloadView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", NavigationView.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.button_help, "field 'helpBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running again.
    this.target = null;

    // The fields are cleared first; the listeners are detached afterwards through the saved views,
    // which still point at the buttons.
    target.rbHome = null;
    target.rbFb = null;
    target.rbDownload = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.helpBtn = null;

    ((CompoundButton) rbHomeView).setOnCheckedChangeListener(null);
    rbHomeView = null;
    ((CompoundButton) rbFbView).setOnCheckedChangeListener(null);
    rbFbView = null;
    ((CompoundButton) rbDownloadView).setOnCheckedChangeListener(null);
    rbDownloadView = null;
  }
}
