/*
 * Describes one APK download, built from an AppInfoBean. The constructor derives the final and
 * temporary file paths from the package name and copies the state of a task that manager b already
 * holds for that package. When a temp file exists it reloads the per-thread progress records and
 * recomputes bytes done and percent. Two beans are equal when their package names match.
 */
package com.melsavio.recommendedapp.bean.phoenix;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.b.a_2;
import com.melsavio.recommendedapp.f.a.c;
import com.melsavio.recommendedapp.f.a.d;
import com.melsavio.recommendedapp.manager.b;

import java.io.File;
import java.util.List;

public class DownloadBean {
    public static final String TAG = "DownloadBean";

    public long size;//apk 的大小
    public String downloadUrl;//apk 下载地址
    public String savePath;//apk 最终的保存路径
    public String tempPath;//apk 临时文件保存路径
    public d download_state;//下载状态
    public String packageName;
    public long currentCompeteSize;//已经下载完的文件大小
    public int currentProgress;// 已经下载完成的进度
    public String apk_md5;
    public String local_apkmd5;
    //线程信息的list对象
    public List downloadInfos;//下载文件的信息


    public DownloadBean(AppInfoBean appInfoBean) {
        // size arrives as text; a null or non-numeric value throws NumberFormatException here,
        // before any other field is set.
        size = Long.parseLong(appInfoBean.size);
        downloadUrl = appInfoBean.download_url;
        packageName = appInfoBean.app_id;
        // Both paths sit in directory a_2.c and differ only by extension; for example, app_id
        // com.example.app gives com.example.app.apk and com.example.app.temp.
        savePath = a_2.c + "/" + packageName+".apk";
        tempPath = a_2.c + "/" + packageName+".temp";
        // A bean rebuilt while a task for this app_id is in the map from b.a().c() keeps that
        // task's state instead of falling back to NONE.
        if (b.a().c().containsKey(appInfoBean.app_id)) {
            c tmp = (c) b.a().c().get(appInfoBean.app_id);
            download_state = tmp.c().download_state;
        } else {
            download_state = d.NONE;
        }
        File f = new File(tempPath);

        // Thread records are looked up by download URL only when the temp file exists; otherwise
        // downloadInfos stays null and progress is zero.
        if (f.exists()) {
            //去获取数据存在 否则为空
            downloadInfos = com.melsavio.recommendedapp.f.a.b.a(RecommendApplication.a).a(downloadUrl);
        }
        if (downloadInfos == null || downloadInfos.size() == 0) {
            currentCompeteSize = 0;
            // Always 0 here because no bytes are done; with a size of 0 the division gives NaN,
            // which the int cast turns into 0.
            currentProgress = (int) ((float) currentCompeteSize / size) * 100;
        } else {

            for (DownloadThreadInfo ti : (List<DownloadThreadInfo>) downloadInfos) {
                currentCompeteSize += ti.compeleteSize;
            }
            // Divides in float before scaling: 3,000,000 of 12,000,000 bytes gives 0.25 * 100 =
            // 25, and the int cast truncates, so 99.9 shows as 99.
            currentProgress = (int) (((float) currentCompeteSize / size) * 100);
        }
        apk_md5 = appInfoBean.apk_md5;
        local_apkmd5 = "";
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadBean)) {
            return false;
        }
        DownloadBean cfb = (DownloadBean) o;
        // Identity is the package name alone, so beans for the same app with different URLs or
        // states compare equal; packageName must be non-null here.
        return packageName.equals(cfb.packageName);
    }

    @Override
    public String toString() {
        return "DownloadBean{" +
                "size=" + size +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", savePath='" + savePath + '\'' +
                ", tempPath='" + tempPath + '\'' +
                ", download_state=" + download_state +
                ", packageName='" + packageName + '\'' +
                ", currentCompeteSize=" + currentCompeteSize +
                ", currentProgress=" + currentProgress +
                ", apk_md5='" + apk_md5 + '\'' +
                ", downloadInfos=" + downloadInfos +
                '}';
    }

    public boolean update = false;
}
