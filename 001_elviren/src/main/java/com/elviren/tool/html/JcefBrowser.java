/*
 * Embeds Chromium browsers in Swing through one shared CEF application, which the private
 * constructor builds once from a directory that is already installed and named per platform.
 * Callers get a client from createClient, attach a browser to it with createBrowser, and fetch its
 * Swing component with getUIComponent. The client-to-browser map is the shared state, so a second
 * createBrowser call for the same client reloads the existing browser. JavaScript execution and
 * message-router registration run on the shared thread pool. When CEF reaches TERMINATED, the
 * whole JVM exits.
 */
package com.elviren.tool.html;

import com.elviren.Application;
import com.elviren.util.Constants;
import com.sun.jna.Platform;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import me.friwi.jcefmaven.CefAppBuilder;
import me.friwi.jcefmaven.CefBuildInfo;
import me.friwi.jcefmaven.MavenCefAppHandlerAdapter;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.handler.CefMessageRouterHandlerAdapter;

public class JcefBrowser {

    private final CefApp cefApp;

    /**
     * The same flag feeds both windowless_rendering_enabled in the constructor and each
     * createBrowser call, so settings and browsers always agree on the rendering mode.
     */
    private final boolean useOSR = false;//   是否后台渲染
    private final boolean isTransparent = false;//  是否透明

    //建立client客户端与browser浏览器关联关系，在页面重新加载加载时不再重新生成
    private final Map<CefClient, CefBrowser> cefClientList = new HashMap<>();

    //单例模式
    private static final JcefBrowser instance = new JcefBrowser();

    public static JcefBrowser getInstance() {
        return instance;
    }

    private JcefBrowser() {
        CefAppBuilder cefAppBuilder = new CefAppBuilder();
        cefAppBuilder.getCefSettings().windowless_rendering_enabled = useOSR;

        //  当所有浏览器窗口关闭时，重写CefAppHandlerAdapter.stateHasChanged（org.cef.CefAppstate）方法以处理应用程序终止。
        cefAppBuilder.setAppHandler(new MavenCefAppHandlerAdapter() {
            @Override
            public void stateHasChanged(org.cef.CefApp.CefAppState state) {
                // CEF 终止时退出程序
                if (state == CefApp.CefAppState.TERMINATED) System.exit(0);
            }
        });

        // If cefPath were "jcef", Windows would use "jcef-win" and macOS "jcef-mac"; other
        // platforms use the path unchanged.
        String installDir = Constants.cefPath;
        if (Platform.isWindows()) {
            installDir = installDir + "-win";
        } else if (Platform.isMac()) {
            installDir = installDir + "-mac";
        }
        cefAppBuilder.setInstallDir(new File(installDir));//按平台区分安装目录
        // With installation skipped, build only succeeds if the native files already sit in the
        // suffixed directory.
        cefAppBuilder.setSkipInstallation(true);//  跳过安装，直接使用已有目录

        try {
            cefApp = cefAppBuilder.build();
            CefBuildInfo buildInfo = CefBuildInfo.fromClasspath();
            System.out.println(buildInfo);
            CefApp.CefVersion cefVersion = cefApp.getVersion();
            System.out.println(cefVersion);
        } catch (Exception e) {
            // Any build failure is rethrown unchecked, so the singleton is never left half-built.
            throw new RuntimeException(e);
        }
    }

    //安装JCEF到指定目录
    public void initCefApp(String cefPath) {
        // Installs into exactly the given path with no platform suffix, so the constructor only
        // finds these files if the caller passes the suffixed directory.
        CefAppBuilder builder = new CefAppBuilder();
        builder.setInstallDir(new File(cefPath));
        try {
            builder.install();//gz解压缩
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    //创建浏览器
    public void createBrowser(CefClient client, String url, Consumer<CefBrowser> consumer) {
        // A known client reuses its browser and only navigates, which keeps the UI component
        // returned earlier valid across reloads.
        if (cefClientList.containsKey(client)) {
            CefBrowser browser = cefClientList.get(client);
            browser.loadURL(url);
        } else {
            cefClientList.put(client, client.createBrowser(url, this.useOSR, this.isTransparent));
        }

        // The consumer runs on every onLoadEnd the client reports, including later reloads and
        // frame loads, not just the first page load.
        if (consumer != null) {
            //页面加载完成时回调
            client.addLoadHandler(new CefLoadHandlerAdapter() {
                @Override
                public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
                    consumer.accept(browser);
                }
            });
        }
    }

    //创建客户端
    public CefClient createClient() {
        // Every client gets a context menu handler owned by the main window, so its dev-tools
        // dialog has a parent frame.
        CefClient client = cefApp.createClient();
        client.addContextMenuHandler(new MenuHandler(Application.mainPane));
        return client;
    }

    //返回该客户端保存的浏览器实例
    public CefBrowser getBrowser(CefClient client) {
        // Returns null until createBrowser has been called for this client.
        return cefClientList.get(client);
    }

    //获取浏览器界面
    public Component getUIComponent(CefClient client) {
        if (cefClientList.containsKey(client)) {
            CefBrowser browser = cefClientList.get(client);
            return browser.getUIComponent();
        }
        return null;
    }

    //执行js
    public void executeJavaScript(CefBrowser browser, String script) {
        // Returns at once; the script runs later on a pool thread, with no source URL and 2 as the
        // reported start line.
        Constants.threadPool.execute(() -> {
            browser.executeJavaScript(script, null, 2);
        });
    }

    //页面js回调
    public void executeCallBack(CefClient client, String callBackName, BiConsumer<String, CefQueryCallback> biConsumer) {
        // Registration happens on a pool thread, so the JS functions are not guaranteed to exist
        // when this method returns.
        Constants.threadPool.execute(() -> {
            CefMessageRouter.CefMessageRouterConfig config = new CefMessageRouter.CefMessageRouterConfig();
            // For callBackName "saveData", the page calls window.saveData to query and
            // window.saveDataCancel to cancel.
            config.jsQueryFunction = callBackName;//可在JS端调用的查询函数的名称
            config.jsCancelFunction = callBackName + "Cancel";//可在JS端调用的取消函数的名称
            CefMessageRouter messageRouter = CefMessageRouter.create(config);
            messageRouter.addHandler(new CefMessageRouterHandlerAdapter() {
                @Override
                public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent, CefQueryCallback callback) {
                    if (biConsumer != null) {
                        biConsumer.accept(request, callback);
                    }
                    // The query is claimed even when biConsumer is null, and then its callback is
                    // never answered.
                    return true;//是否处理;false表示调用底层代码
                }
            }, true);// 注册的第一个路由器是去控制查询
            client.addMessageRouter(messageRouter);
        });
    }

    //输入框选择文件后，通过callabck回调获取选中路径
    public void openFileChooser(CefBrowser browser, CefQueryCallback callback) {
        //回调返回选中路径
        CefRunFileDialogCallback dialogCallBack = filePaths -> {
            // A cancelled dialog gives an empty list and the query gets no reply; otherwise only
            // the first chosen path is sent back, made absolute.
            if (filePaths.isEmpty()) {
                return;
            }
            File selectedFile = new File(filePaths.get(0));
            String selectedPath = selectedFile.getAbsolutePath();
            callback.success(selectedPath);
        };
        // Open mode with a fixed title, no default path, no accept filters and filter index 0.
        browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_OPEN,
                "Open File Chooser",
                null,
                null,
                0,
                dialogCallBack);
    }
}
