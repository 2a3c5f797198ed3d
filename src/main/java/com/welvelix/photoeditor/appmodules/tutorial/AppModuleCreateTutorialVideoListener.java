/*
 * Lets a module decide which tutorial videos appear for the remove tool and for the cutout tool.
 */
package com.welvelix.photoeditor.appmodules.tutorial;

import com.welvelix.photoeditor.main.model.TutorialVersionType;

import java.util.List;

/**
 * 创建本module指定的教程功能
 */
public interface AppModuleCreateTutorialVideoListener {

    List<TutorialVersionType> createRemoveTutorialVideoList();

    List<TutorialVersionType> createCutoutTutorialVideoList();
}
