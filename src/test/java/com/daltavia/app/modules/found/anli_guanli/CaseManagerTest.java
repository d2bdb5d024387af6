/*
 * Robolectric tests cover case management: the case list with its picture screen and deletion,
 * searching and binding worksites, creating a case with photos, and adding pictures to an existing
 * case. They share the class-wide replies folder and stub server, plus two helpers: photo writes a
 * small JPEG into the temporary folder, and result feeds a RESULT_OK activity result to a screen.
 * Each test registers its replies, opens an activity, then waits on adapters and on the requests
 * the server receives before checking their parameters.
 */
package com.daltavia.app.modules.found.anli_guanli;

import static com.daltavia.app.modules.found.FoundBTestSupport.await;
import static com.daltavia.app.modules.found.FoundBTestSupport.awaitRequest;
import static com.daltavia.app.modules.found.FoundBTestSupport.click;
import static com.daltavia.app.modules.found.FoundBTestSupport.param;
import static com.daltavia.app.modules.found.FoundBTestSupport.reply;
import static com.daltavia.app.modules.found.FoundBTestSupport.request;
import static com.daltavia.app.modules.found.FoundBTestSupport.signIn;
import static com.daltavia.app.modules.found.FoundBTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.app.R;
import com.daltavia.app.common.utils.http.Const;
import com.daltavia.app.modules.found.FoundBTestSupport;
import com.daltavia.app.modules.found.anli_guanli.add.AddAnLiActivity;
import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.addworksite.selector.SelectObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CaseManagerTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @After
    public void close() {
        FoundBTestSupport.closeScreens();
    }

    /**
     * Writes an 8 by 8 JPEG at quality 80 into the class folder and returns it; newFile throws if
     * the name already exists there, so each name can be used only once per class run.
     */
    private static File photo(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /**
     * Calls the protected onActivityResult through reflection, always with RESULT_OK; the lookup
     * on Activity still dispatches to the screen's own override.
     */
    private static void result(Activity activity, int requestCode, Intent data) throws Exception {
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void casesAreListedOpenTheirPicturesAndASwipedCaseIsDeleted() throws Exception {
        signIn(16);
        // Two cases are returned, so the wait below expects headers plus footers plus two rows.
        reply(replies, Const.url_gallery, "{'status':'1','CaseList':[{'PhotosFolderId':'88','PhotosName':'欧式三居','PhotosNum':'12','PhotosAuthor':'李四','PhotosTime':'2024-05-01'},"
                + "{'PhotosFolderId':'89','PhotosName':'中式别墅','PhotosNum':'3','PhotosAuthor':'王五','PhotosTime':'2024-05-02'}]}");
        reply(replies, Const.url_deletePhotos, "{'status':'1'}");
        reply(replies, Const.url_CaseImg, "{'status':1,'CaseImg':[{'PhotosId':'5','PhotosUrl':'http://img.example/5.jpg','SmallImg':'http://img.example/5s.jpg'}]}");
        AnLiManagerActivity cases = FoundBTestSupport.open(AnLiManagerActivity.class, new Intent());
        // The gallery request carries the user id under the lowercase key userid.
        assertEquals("7", param(awaitRequest(server, Const.url_gallery), "userid"));
        ListView list = cases.findViewById(R.id.lv_content);
        int header = list.getHeaderViewsCount();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == header + list.getFooterViewsCount() + 2);
        View first = list.getAdapter().getView(header, null, list);
        assertEquals("欧式三居", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        // Opening a case passes its PhotosFolderId, which the picture screen sends when it asks
        // for the case's images.
        list.performItemClick(first, header, header);
        Intent pictures = started(cases);
        assertEquals(AnLiPicActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("88", pictures.getStringExtra("PhotosFolderId"));
        AnLiPicActivity pics = FoundBTestSupport.open(AnLiPicActivity.class, pictures);
        assertEquals("88", param(awaitRequest(server, Const.url_CaseImg), "PhotosFolderId"));
        GridView grid = pics.findViewById(R.id.anli_pic);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // The add button on the picture screen passes the same folder id on to the screen it
        // starts.
        click(pics.findViewById(R.id.anlic_add));
        assertEquals("88", started(pics).getStringExtra("PhotosFolderId"));

        // Tapping the menu view of the first row deletes that row's case, and once the reply
        // arrives the list holds one row fewer.
        click(first.findViewById(R.id.ll_menu));
        JsonObject deleted = awaitRequest(server, Const.url_deletePhotos);
        assertEquals("88", param(deleted, "PhotosFolderId"));
        await(() -> list.getAdapter().getCount() == header + list.getFooterViewsCount() + 1);
    }

    @Test
    public void theDeleteButtonDeletesTheCaseLastTapped() throws Exception {
        signIn(16);
        reply(replies, Const.url_gallery, "{'status':'1','CaseList':[{'PhotosFolderId':'95','PhotosName':'欧式三居'}]}");
        reply(replies, Const.url_deletePhotos, "{'status':'1'}");
        AnLiManagerActivity cases = FoundBTestSupport.open(AnLiManagerActivity.class, new Intent());
        ListView list = cases.findViewById(R.id.lv_content);
        int header = list.getHeaderViewsCount();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == header + list.getFooterViewsCount() + 1);
        // Tapping the only case records it as the last tapped, which bt_delete then deletes.
        list.performItemClick(null, header, header);
        click(cases.findViewById(R.id.bt_delete));
        // request returns null until the delete arrives, so that check comes before the parameter
        // is read.
        await(() -> request(server, Const.url_deletePhotos) != null
                && "95".equals(param(request(server, Const.url_deletePhotos), "PhotosFolderId")));
        // the delete's reply reloads the list, and that reload's reply stamps the pull header
        await(() -> ((TextView) list.getAdapter().getView(0, null, list)).getText().toString().contains("最后更新"));
    }

    @Test
    public void aCaseWithoutPicturesShowsAnEmptyGrid() throws Exception {
        signIn(16);
        // The reply has no CaseImg array, and the grid must still get an adapter, with zero items.
        reply(replies, Const.url_CaseImg, "{'status':1}");
        AnLiPicActivity pics = FoundBTestSupport.open(AnLiPicActivity.class, new Intent().putExtra("PhotosFolderId", "88"));
        GridView grid = pics.findViewById(R.id.anli_pic);
        await(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void aWorksiteFoundBySearchIsTheOneReturned() throws Exception {
        signIn(16);
        // The worksite list comes from a full address rather than a Const entry; two worksites
        // give two data rows.
        reply(replies, "http://app.example/api/ComClerk/JJList.aspx", "{'JJNum':[{}],'JJList':[{'JJId':'11','JJName':'阳光小区'},{'JJId':'12','JJName':'花园小区'}]}");
        AnLiWorksActivity works = FoundBTestSupport.open(AnLiWorksActivity.class, new Intent());
        ListView list = works.findViewById(R.id.works);
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        ((EditText) works.findViewById(R.id.myworks_search_keyword)).setText("阳光");
        click(works.findViewById(R.id.myworks_search));
        // The search filters at once on the tap, so no wait is needed, and only the matching
        // worksite is left.
        assertEquals(rows + 1, list.getAdapter().getCount());
        // The first data row sits at the header count, and picking it puts its JJId in the result
        // intent.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("11", shadowOf(works).getResultIntent().getStringExtra("JJId"));
    }

    @Test
    public void aWorksiteIsBoundToTheFolderTheScreenWasOpenedFor() throws Exception {
        signIn(16);
        reply(replies, "http://app.example/api/ComClerk/JJList.aspx", "{'JJNum':[{}],'JJList':[{'JJId':'11','JJName':'阳光小区'}]}");
        reply(replies, "http://app.example/api/ComClerk/InterviewUpdate.aspx", "{'msg':'绑定成功'}");
        AnLiWorksActivity works = FoundBTestSupport.open(AnLiWorksActivity.class, new Intent().putExtra("PhotosFolderId", "301"));
        ListView list = works.findViewById(R.id.works);
        await(() -> list.getAdapter() != null);
        // checkBoxs(0) selects the first worksite, and binding sends the folder id that came in
        // the opening intent.
        works.checkBoxs(0);
        click(works.findViewById(R.id.bindwork));
        assertEquals("301", param(awaitRequest(server, "http://app.example/api/ComClerk/InterviewUpdate.aspx"), "PhotosFolderId"));
    }

    @Test
    public void aNewCaseNeedsItsDetailsThenIsAddedAndItsPhotosUploadedIntoItsFolder() throws Exception {
        signIn(16);
        reply(replies, Const.url_addanli, "{'status':'1','PhotosFolderId':'90'}");
        reply(replies, Const.url_upPicture, "{'status':1}");
        AddAnLiActivity add = FoundBTestSupport.open(AddAnLiActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.et_name)).setText("欧式三居");
        // With only the name filled in, the commit shows the incomplete-details toast and sends
        // nothing.
        click(add.findViewById(R.id.bt_commit));
        assertTrue(ShadowToast.showedToast("信息填写不完整"));
        assertNull(request(server, Const.url_addanli));

        ((EditText) add.findViewById(R.id.et_explain)).setText("简约");
        click(add.findViewById(R.id.rb_design));
        // Each selector hands back a SelectObject through an activity result; the designer's id 9
        // is later sent as SUid.
        result(add, AddAnLiActivity.REQUEST_CODE_LOUPAN, new Intent().putExtra("SelectObject", new SelectObject("花园小区", "55")));
        result(add, AddAnLiActivity.REQUEST_CODE_DESIGNER, new Intent().putExtra("SelectObject", new SelectObject("李四", "9")));
        // the first cell of the grid adds a photo
        GridView grid = add.findViewById(R.id.myGrid);
        // The grid starts with one cell, the add cell, and a result under request code 4 carrying
        // a file Uri adds one photo cell.
        assertEquals(1, grid.getAdapter().getCount());
        result(add, 4, new Intent().setData(Uri.fromFile(photo("a.jpg"))));
        assertEquals(2, grid.getAdapter().getCount());

        click(add.findViewById(R.id.bt_commit));
        JsonObject added = awaitRequest(server, Const.url_addanli);
        assertEquals("9", param(added, "SUid"));
        // With rb_design checked the request's TypeId is 1.
        assertEquals("1", param(added, "TypeId"));
        assertEquals("7", param(added, "UserId"));
        // The upload comes after the add reply and uses the folder id 90 from that reply; files
        // maps file0 to the photo's file name.
        JsonObject upload = awaitRequest(server, Const.url_upPicture);
        assertEquals("90", param(upload, "PhotosFolderId"));
        assertEquals("a.jpg", upload.getAsJsonObject("files").get("file0").getAsString());
        assertTrue(ShadowToast.showedToast("添加成功！"));
    }

    @Test
    public void picturesAddedToACaseAreUploadedAndTheScreenCloses() throws Exception {
        signIn(16);
        reply(replies, Const.url_upPicture, "{'status':1}");
        ArrayList<String> files = new ArrayList<>();
        files.add(photo("b.jpg").getPath());
        Intent intent = new Intent().putExtra("PhotosFolderId", "88").putStringArrayListExtra("files", files);
        AddliPicActivity add = FoundBTestSupport.open(AddliPicActivity.class, intent);
        click(add.findViewById(R.id.add_pic_commit));
        // The wait checks the folder id, since the upload request arrives asynchronously after the
        // commit.
        await(() -> "88".equals(param(request(server, Const.url_upPicture), "PhotosFolderId")));
        JsonObject upload = request(server, Const.url_upPicture);
        assertEquals("b.jpg", upload.getAsJsonObject("files").get("file0").getAsString());
        await(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功!"));
        // A result code of 0 equals RESULT_CANCELED, the default, so the screen finishes without
        // setting an OK result.
        assertEquals(0, shadowOf(add).getResultCode());
    }
}
