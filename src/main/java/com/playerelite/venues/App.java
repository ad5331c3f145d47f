/*
 * Sets up the process-wide libraries when the application starts and keeps a static handle to
 * itself. onCreate must run before component(), which builds on its first call a Retrofit API
 * service and a job queue whose jobs get that service injected; both then live as long as the
 * process.
 */
package com.playerelite.venues;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.chibatching.kotpref.Kotpref;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.playerelite.venues.stgcountryclub.R;

import app.jobs.BaseJob;
import io.realm.Realm;
import javax.inject.Provider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import service.ApiService;

public class App extends Application {
    private static App instance;
    private Component component;

    public static App instance() {
        return instance;
    }

    /** The app's shared services, built on first use. */
    public static Component component() {
        if (instance.component == null) {
            instance.component = new Component(instance);
        }
        return instance.component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Kotpref and Realm are initialised here, before any activity can read preferences or open
        // a Realm.
        Kotpref.INSTANCE.init(this);
        Realm.init(this);
        // The Java-only image pipeline: no native memory chunks or transcoder
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        config.experiment().setNativeCodeDisabled(true);
        // Passing the built config makes Fresco use these settings for every SimpleDraweeView in
        // the app.
        Fresco.initialize(this, config.build(), null, false);
    }

    public static final class Component {
        public final ApiService apiService;
        public final Provider<JobManager> jobManagerProvider;

        Component(App app) {
            apiService = new Retrofit.Builder()
                    .baseUrl(app.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            JobManager jobManager = new JobManager(new Configuration.Builder(app)
                    .injector(job -> ((BaseJob) job).apiService = apiService)
                    .build());
            // The provider returns the same JobManager on every get.
            jobManagerProvider = () -> jobManager;
        }
    }
}
