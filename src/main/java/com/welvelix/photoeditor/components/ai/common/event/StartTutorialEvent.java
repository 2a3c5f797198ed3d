package com.welvelix.photoeditor.components.ai.common.event;

/**
 * 新手引导流程启动事件
 */
public class StartTutorialEvent {
}
