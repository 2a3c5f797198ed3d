package com.welvelix.photoeditor.main.business.push.bean;

/**
 * Push 类型
 */
public enum PushType {
    // 资源
    Resource,
    // 服务器召回客户
    Customer_Back,
    /**
     * Constant names keep their underscores, and name() and valueOf() use them exactly as written.
     */
    Json,
    // 用户召回
    User_Recall,
    // 用户购买
    User_Purchase,
    // 推荐资源
    Recommend_Resource
}
