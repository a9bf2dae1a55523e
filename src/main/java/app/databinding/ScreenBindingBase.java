/*
 * Holds the main screen's views and included bindings for a subclass that maps them and passes
 * them in. MainActivity uses these fields to attach the connect and lines clicks, open the drawer,
 * show the connected time and host the native ad in adBinding's root. The view model field is left
 * for the subclass to set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import app.menu.MenuViewModel;

/**
 * Base for the menu screen binding. It exposes the mapped views and the included menu and ad
 * layouts, and holds the MenuViewModel. The three guidelines are accepted but not stored.
 */
public abstract class ScreenBindingBase extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final AppCompatImageView imageView;
    public final DrawerLayout drawerLayout;
    public final AppCompatImageView iconView;
    public final AppCompatImageView ivMore;
    /**
     * Included layouts come as their own bindings, so the privacy item and the ad container are
     * reached through them rather than as direct views.
     */
    public final LayoutMenuBinding menuBinding;
    public final LayoutNAdBinding adBinding;
    public final LottieAnimationView animationView;
    public final LinearLayoutCompat menuContainer;
    public final ConstraintLayout topBar;
    public final AppCompatTextView infoText;
    public final AppCompatTextView tvStateDesc;
    /**
     * Protected so the subclass can store the view model it binds; it stays null until set.
     */
    protected MenuViewModel viewModel;

    protected ScreenBindingBase(Object bindingComponent, View root, int localFieldCount, MaterialCardView cardView, AppCompatImageView imageView, DrawerLayout drawerLayout,
                                Guideline guideline, Guideline guideline2, Guideline guideline3, AppCompatImageView iconView,
                                AppCompatImageView ivMore, LayoutMenuBinding menuBinding, LayoutNAdBinding adBinding, LottieAnimationView animationView,
                                LinearLayoutCompat menuContainer, ConstraintLayout topBar, AppCompatTextView infoText,
                                AppCompatTextView tvStateDesc) {
        // localFieldCount comes from the subclass, which knows how many slots its layout observes.
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.drawerLayout = drawerLayout;
        this.iconView = iconView;
        this.ivMore = ivMore;
        this.menuBinding = menuBinding;
        this.adBinding = adBinding;
        this.animationView = animationView;
        this.menuContainer = menuContainer;
        this.topBar = topBar;
        this.infoText = infoText;
        this.tvStateDesc = tvStateDesc;
    }
}
