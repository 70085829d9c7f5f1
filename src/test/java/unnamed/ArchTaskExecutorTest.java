package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.arch.core.executor.ArchTaskExecutor;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ArchTaskExecutorTest {

    @Test
    public void ioRunsInTheBackgroundAndMainPostsToTheMainThread() throws Exception {
        AtomicReference<Thread> disk = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        ArchTaskExecutor.getIOThreadExecutor().execute(() -> {
            disk.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Looper.getMainLooper().getThread(), disk.get());

        AtomicReference<Thread> main = new AtomicReference<>();
        ArchTaskExecutor.getMainThreadExecutor().execute(() -> main.set(Thread.currentThread()));
        ShadowLooper.idleMainLooper();
        assertEquals(Looper.getMainLooper().getThread(), main.get());
        assertTrue(ArchTaskExecutor.getInstance().isMainThread());
    }
}
