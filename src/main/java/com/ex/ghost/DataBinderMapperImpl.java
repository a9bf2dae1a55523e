/*
 * Resolves data binding classes for this module's layouts. layoutIds turns an R.layout id into a
 * small local index, and getDataBinder switches on that index. It confirms that the root view's
 * tag names the same layout, then constructs the matching binding. Anything not in the table
 * yields null, so the mappers from collectDependencies can be tried. tagLayoutIds maps the other
 * way, from a root tag back to a layout id, and convertBrIdToString names the two binding variable
 * ids. Both tables are filled once in static initializers and are only read afterwards.
 */
package com.ex.ghost;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityHolaBinding;
import app.databinding.ActivityLinesBinding;
import app.databinding.ItemLineSubBinding;
import app.databinding.LayoutMenuBinding;
import app.databinding.LayoutNAdBinding;
import app.databinding.LinesItemBinding;
import app.databinding.MenuScreenBinding;
import app.databinding.NestedScrollBinding;
import app.databinding.WebScreenBinding;

import com.ghostlink.rocketspeed.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout id is not handled here. These indexes must match the case labels in
     * getDataBinder.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(R.layout.activity_hola, 1);
        layoutIds.put(R.layout.activity_lines, 2);
        layoutIds.put(R.layout.activity_main, 3);
        layoutIds.put(R.layout.activity_privacy, 4);
        layoutIds.put(R.layout.activity_result, 5);
        layoutIds.put(R.layout.item_line_group, 6);
        layoutIds.put(R.layout.item_line_sub, 7);
        layoutIds.put(R.layout.layout_menu, 8);
        layoutIds.put(R.layout.layout_n_ad, 9);
    }

    /**
     * Root tags to R.layout ids, for a view bound without its layout id.
     */
    private static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(9);

    static {
        tagLayoutIds.put("layout/activity_hola_0", R.layout.activity_hola);
        tagLayoutIds.put("layout/activity_lines_0", R.layout.activity_lines);
        tagLayoutIds.put("layout/activity_main_0", R.layout.activity_main);
        tagLayoutIds.put("layout/activity_privacy_0", R.layout.activity_privacy);
        tagLayoutIds.put("layout/activity_result_0", R.layout.activity_result);
        tagLayoutIds.put("layout/item_line_group_0", R.layout.item_line_group);
        tagLayoutIds.put("layout/item_line_sub_0", R.layout.item_line_sub);
        tagLayoutIds.put("layout/layout_menu_0", R.layout.layout_menu);
        tagLayoutIds.put("layout/layout_n_ad_0", R.layout.layout_n_ad);
    }

    /**
     * Builds a fresh list of three library mappers on every call; the data binding runtime
     * registers them as dependencies of this mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.chad.library.DataBinderMapperImpl());
        mappers.add(new com.drake.brv.DataBinderMapperImpl());
        return mappers;
    }

    /**
     * For a layout in layoutIds, the view's tag must equal that layout's "layout/<name>_0" string,
     * or an exception is thrown rather than a binding being built on the wrong view. Layouts not
     * in the table fall through to null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Example: R.layout.activity_lines maps to 2, so a view tagged "layout/activity_lines_0"
        // yields an ActivityLinesBinding. Any unmapped id reads as 0 and skips straight to the
        // final return.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag gets its own message, separate from a wrong tag, since the tag is the
            // only check that the view came from the expected layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1:
                    if ("layout/activity_hola_0".equals(tag)) {
                        return new ActivityHolaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hola is invalid. Received: " + tag);
                case  2:
                    if ("layout/activity_lines_0".equals(tag)) {
                        return new ActivityLinesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lines is invalid. Received: " + tag);
                // From here through case 6 the binding class names differ from the layout names
                // (activity_main gives MenuScreenBinding, for instance), so the tag string, not
                // the class name, decides which layout is matched.
                case  3:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MenuScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case  4:
                    if ("layout/activity_privacy_0".equals(tag)) {
                        return new WebScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
                case  5:
                    if ("layout/activity_result_0".equals(tag)) {
                        return new NestedScrollBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
                case  6:
                    if ("layout/item_line_group_0".equals(tag)) {
                        return new LinesItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_line_group is invalid. Received: " + tag);
                case  7:
                    if ("layout/item_line_sub_0".equals(tag)) {
                        return new ItemLineSubBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_line_sub is invalid. Received: " + tag);
                case  8:
                    if ("layout/layout_menu_0".equals(tag)) {
                        return new LayoutMenuBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_menu is invalid. Received: " + tag);
                case  9:
                    if ("layout/layout_n_ad_0".equals(tag)) {
                        return new LayoutNAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_n_ad is invalid. Received: " + tag);
            }
        }
        // Null tells the caller that this mapper has no binding for the id.
        return null;
    }

    /**
     * Multi-root variant: it returns null for a null or empty array and, for a mapped layout,
     * throws if the first view has no tag. Otherwise it returns null in every case, including a
     * mapped layout whose first view is tagged.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown or null tag gives 0, so the merged mapper asks the next mapper.
        Integer layoutId = tag == null ? null : tagLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // 0 is BR._all; every layout binds its one variable with id 1.
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "viewModel";
            default:
                return null;
        }
    }
}
