/*
 * Drives PublishActivity against the test server: picking a category and an area in dialogs,
 * choosing a picture through a faked gallery cursor, and publishing. It then finds the post in my
 * posts and in its detail screen. PNG holds the picture bytes, which are written to a temp file
 * and must come back unchanged from the post's image URL. PickedImage replaces
 * ImageView.setImageURI so that the picked file is decoded from its path. The other tests cover
 * the refusals for empty fields, the category row before its list arrives, and the login check on
 * the 发布 button.
 */
package com.brarelor.fgbenditong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.fgbenditong.bean.Post;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import static com.brarelor.fgbenditong.PostTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: publishing a post. */
public class PublishTest extends AppTestBase {
    /**
     * Written to the picked file and compared, byte for byte, with what the uploaded image's URL
     * returns.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Robolectric's SDK 35 ImageDecoder can't read the file descriptor ImageView.setImageURI opens: decode the picked file as a device does. */
    @Implements(ImageView.class)
    public static class PickedImage extends ShadowView {
        /**
         * The ImageView that this shadow belongs to, filled in by Robolectric.
         */
        @RealObject
        ImageView view;

        @Implementation
        protected void setImageURI(Uri uri) {
            // Decodes the file at the URI's path; a path that is not a readable image gives a null
            // drawable, which the picture checks would catch.
            view.setImageDrawable(Drawable.createFromPath(uri.getPath()));
        }
    }

    /**
     * Waits until the category and area fields show the values loaded from the server, since the
     * test's picks and checks start from them.
     */
    private static PublishActivity publish() {
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        idleUntil(() -> text(p, R.id.tv_class).equals("求职招聘") && text(p, R.id.tv_area).equals("莞城"));
        return p;
    }

    /**
     * Sets the text directly, without any key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Picks each dialog's item, answers the gallery with a real PNG, uploads it, publishes, and finds the post in my posts and its detail. */
    @Test
    @Config(shadows = PickedImage.class)
    public void publishedPostIsListedWithItsUploadedPicture() throws Exception {
        // The city list is loaded first; a newly registered, logged-in user makes this post the
        // only one in my posts.
        PostTest.home();
        register("王五");
        PublishActivity p = publish();
        tap(p.findViewById(R.id.rl_class));
        // Kept so the wait below can tell the area dialog apart from this one.
        AlertDialog classes = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(classes).clickOnItem(1);
        assertEquals("房屋租售", text(p, R.id.tv_class));
        tap(p.findViewById(R.id.rl_area));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != classes);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("松山湖", text(p, R.id.tv_area));

        // deleteOnExit removes both temp files when the JVM exits.
        File png = Files.createTempFile("pick", ".png").toFile();
        png.deleteOnExit();
        Files.write(png.toPath(), PNG);
        File big = Files.createTempFile("big", ".png").toFile();
        big.deleteOnExit();
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            // 6 << 20 is 6,291,456 bytes, above the 5M limit named in the toast checked below.
            r.setLength(6 << 20);
        }
        String[] picked = {png.getPath()};
        // Every query on the resolver gets this cursor, and its DATA column is picked[0], so
        // changing picked[0] changes the file the next pick resolves to.
        shadowOf(p.getContentResolver()).setCursor(new BaseCursor() {
            public boolean moveToFirst() {
                return true;
            }

            // DATA is the only column here; any other name gives -1.
            public int getColumnIndex(String column) {
                return column.equals(MediaStore.Images.Media.DATA) ? 0 : -1;
            }

            public String getString(int column) {
                return picked[0];
            }

            // close does nothing, so the same cursor serves both picks.
            public void close() {
            }
        });
        // The first pass picks the small file and sets the image, then picked[0] switches to the
        // big file for the second pass.
        for (int i = 0; i < 2; i++) { // a picture over 5M after it is refused: the first stays
            tap(p.findViewById(R.id.iv_pic));
            Intent pick = shadowOf(p).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The URI only has to be non-null, since the cursor ignores the query.
            shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/7")));
            assertNotNull(((ImageView) p.findViewById(R.id.iv_pic)).getDrawable());
            picked[0] = big.getPath();
        }
        assertEquals("上传文件不能大于5M", ShadowToast.getTextOfLatestToast());
        String content = "周末松山湖骑行 " + System.nanoTime();
        type(p, R.id.ed_title, "骑行约伴");
        type(p, R.id.ed_content, content);
        tap(p.findViewById(R.id.tv_commit));
        idleUntil(p::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        MyTieziActivity mine = Robolectric.buildActivity(MyTieziActivity.class).setup().get();
        ListView lv = (ListView) mine.findViewById(R.id.list_mytiezi);
        idleUntil(() -> lv.getAdapter() != null);
        // Exactly one post, because this test registered the user.
        assertEquals(1, lv.getCount());
        Post.PostsListBean post = (Post.PostsListBean) lv.getItemAtPosition(0);
        assertEquals(content, post.getContent());
        assertEquals("房屋租售", post.getPostsType());
        assertEquals("王五", post.getLinkman());
        // Opens the stored image URL directly and compares the bytes with the ones uploaded.
        try (InputStream in = new URL(post.getImages()).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
        PostDateilActivity d = PostTest.detail(post.getId());
        assertEquals("骑行约伴", text(d, R.id.post_tv_title));
        assertEquals("松山湖", text(d, R.id.post_tv_city));
    }

    /** An empty title, content or picture is refused in that order; 发表须知 opens the notice. */
    @Test
    public void emptyFieldsRefusedAndNoticeOpens() {
        // A user with only an id is enough to reach the publish screen's checks.
        PostTest.user("501");
        PublishActivity p = publish();
        String[] said = {"标题必须填写", "内容必须填写", "必须上传图片"};
        // One more field is filled on each pass, so each refusal comes from the first check still
        // failing: title, then content, then picture.
        for (int i = 0; i < 3; i++) {
            if (i == 1) type(p, R.id.ed_title, "标题");
            if (i == 2) type(p, R.id.ed_content, "内容");
            tap(p.findViewById(R.id.tv_commit));
            assertEquals(said[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the refusals closes the screen.
        assertTrue(!p.isFinishing());
        tap(p.findViewById(R.id.tv_know));
        assertEquals(PublishNeedKnowActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    /** Before the categories come, the category row opens nothing. */
    @Test
    public void categoryRowWaitsForTheCategories() {
        // The network is cut before the activity is built, so the categories never load.
        noNetwork();
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        tap(p.findViewById(R.id.rl_class));
        // Null because no alert dialog has been shown during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** 发布 on the 资讯 tab opens login without a user, the publish screen with one. */
    @Test
    public void publishButtonNeedsALogin() {
        // No user is set yet, so the first tap goes to login.
        MainActivity a = NewsTest.consultTab();
        tap(a.findViewById(R.id.consult_tv_publish));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        PostTest.user("501");
        // tap waits more than 300 ms, so this second tap on the same view is not dropped as a
        // repeat click.
        tap(a.findViewById(R.id.consult_tv_publish));
        assertEquals(PublishActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
