package com.welvelix.photoeditor.main.ui.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.ViewWithPresenter;
import com.welvelix.photoeditor.main.ui.view.homebanner.BannerData;

import java.util.List;

/**
 * Contract of the home screens: the presenter loads the banner items from the local tree and the
 * server tree, and the view shows each list it is handed.
 */
public interface MainContract {

    interface V extends ViewWithPresenter {
        Context getContext();

        void loadLocalBannerData(List<BannerData> bannerDataList);

        void loadServerBannerData(List<BannerData> bannerDataList);
    }

    interface P extends Presenter {
        void loadConvenientBannerLocalData();

        void loadConvenientBannerServerData();
    }
}
