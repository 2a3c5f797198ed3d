/*
 * Default tutorial lists: three remove-tool entries (brush, lasso, auto) and two cutout entries
 * (eraser, restore). Each entry is built from two string resources, a drawable resource and a
 * remote video address.
 */
package com.welvelix.photoeditor.appmodules.tutorial;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.TutorialVersionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建本module指定的教程功能
 */
public class CreateDefaultTutorialVideoList implements AppModuleCreateTutorialVideoListener {

    @Override
    public List<TutorialVersionType> createRemoveTutorialVideoList() {
        // A fresh list is built on each call, so callers may add or remove entries without
        // affecting later calls; the add order sets the entry order.
        List<TutorialVersionType> removeList = new ArrayList<>();
        removeList.add(new TutorialVersionType(R.string.main_page_remove,
                R.string.tv_remove_brush_guide_description,
                R.drawable.img_remove_tutorial_brush,
                "https://media.example/minebex/tutorial/remove/brush.mp4"));
        removeList.add(new TutorialVersionType(R.string.remove_lasso,
                R.string.tv_remove_lasso_guide_description,
                R.drawable.img_remove_tutorial_lasso,
                "https://media.example/minebex/tutorial/remove/Lasso.mp4"));
        removeList.add(new TutorialVersionType(R.string.tv_auto,
                R.string.tv_remove_auto_guide_description,
                R.drawable.img_remove_tutorial_auto,
                "https://media.example/minebex/tutorial/remove/auto.mp4"));
        return removeList;
    }

    @Override
    public List<TutorialVersionType> createCutoutTutorialVideoList() {
        // Same pattern as the remove list: a new mutable list of two entries, built on each call.
        List<TutorialVersionType> cutoutList = new ArrayList<>();
        cutoutList.add(new TutorialVersionType(R.string.eraser,
                R.string.tv_cutout_tutorial_eraser,
                R.drawable.img_cutout_tutorial_eraser,
                "https://media.example/minebex/tutorial/cutout/eraser.mp4"));
        cutoutList.add(new TutorialVersionType(R.string.restore,
                R.string.tv_cutout_tutorial_restore,
                R.drawable.img_cutout_tutorial_restore,
                "https://media.example/minebex/tutorial/cutout/restore.mp4"));
        return cutoutList;
    }
}
