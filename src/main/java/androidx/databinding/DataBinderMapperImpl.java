package androidx.databinding;

import android.view.View;

import com.belbefen.flota.R;
import com.belbefen.flota.databinding.ActivityLecgacySmartDrivingBindingImpl;
import com.belbefen.flota.databinding.ActivityPreviewHookBindingImpl;
import com.belbefen.flota.databinding.ActivityTripEcmrBindingImpl;
import com.belbefen.flota.databinding.ContentPreviewHookBindingImpl;
import com.belbefen.flota.databinding.ContentTripEcmrBindingImpl;

/**
 * Written by hand in place of the mapper the data-binding compiler generates. DataBindingUtil
 * loads it by this name and asks it for the binding of each data-binding layout, whose root is
 * tagged "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.activity_lecgacy_smart_driving) {
      if ("layout/activity_lecgacy_smart_driving_0".equals(tag)) {
        return new ActivityLecgacySmartDrivingBindingImpl(component, view);
      }
    } else if (layoutId == R.layout.activity_preview_hook) {
      if ("layout/activity_preview_hook_0".equals(tag)) {
        return new ActivityPreviewHookBindingImpl(component, view);
      }
    } else if (layoutId == R.layout.activity_trip_ecmr) {
      if ("layout/activity_trip_ecmr_0".equals(tag)) {
        return new ActivityTripEcmrBindingImpl(component, view);
      }
    } else if (layoutId == R.layout.content_preview_hook) {
      if ("layout/content_preview_hook_0".equals(tag)) {
        return new ContentPreviewHookBindingImpl(component, view);
      }
    } else if (layoutId == R.layout.content_trip_ecmr) {
      if ("layout/content_trip_ecmr_0".equals(tag)) {
        return new ContentTripEcmrBindingImpl(component, view);
      }
    } else {
      return null;
    }
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  /** None of these layouts has a merge root, so none binds several root views. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_lecgacy_smart_driving_0": return R.layout.activity_lecgacy_smart_driving;
      case "layout/activity_preview_hook_0": return R.layout.activity_preview_hook;
      case "layout/activity_trip_ecmr_0": return R.layout.activity_trip_ecmr;
      case "layout/content_preview_hook_0": return R.layout.content_preview_hook;
      case "layout/content_trip_ecmr_0": return R.layout.content_trip_ecmr;
      default: return 0;
    }
  }

  /** Variable ids as the Impls' setVariable reads them: 1 and 2 are both viewModel there. */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case 0: return "_all";
      case 1: case 2: return "viewModel";
      default: return null;
    }
  }
}
