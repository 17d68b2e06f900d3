/*
 * Process-wide setup, run once when the app starts: the utility library, the HTTP client with the
 * configured server and response handler, the IM client, and the default pull-to-refresh header
 * and footer. All of it must be ready before any activity sends a request or shows a refresh
 * layout.
 */
package com.hjq.demo.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.demo.http.model.RequestHandler;
import com.hjq.demo.other.AppConfig;
import com.hjq.http.EasyConfig;
import com.hjq.kancil.im.IMClient;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;

/**
 *    desc   : 应用入口
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // RequestHandler gets the Application so it can start the login screen from outside any
        // activity.
        EasyConfig.with(new OkHttpClient())
                .setServer(AppConfig.getHostUrl())
                .setHandler(new RequestHandler(this))
                .into();
        IMClient.getInstance().init(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
