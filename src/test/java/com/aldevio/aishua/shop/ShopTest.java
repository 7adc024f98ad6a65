/*
 * Exercises the mall order flow, the mall address book, the micro shop and the product store
 * against the app's database and the test server. restartDatabase closes DatabaseHelper's
 * singleton and clears the reference. freshDatabase runs it before each test, and the address test
 * runs it mid-test to show entries survive a reopen. Screens are driven by visible text through
 * press, by adapter rows through row, and by tags. Prices are compared as the formatted strings
 * the screens show.
 */
package com.aldevio.aishua.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldevio.aishua.MyApplication;
import com.aldevio.aishua.StandInTest;
import com.aldevio.aishua.activity.HomePageActivity;
import com.aldevio.aishua.activity.function.SwipeCardActivity;
import com.aldevio.aishua.activity.shop.MainMallActivity;
import com.aldevio.aishua.activity.shop.MainMallAddressActivity;
import com.aldevio.aishua.activity.shop.MainMallAddressEditActivity;
import com.aldevio.aishua.activity.shop.MainMallDealActivity;
import com.aldevio.aishua.activity.shop.MainMicroGoodDetailActivity;
import com.aldevio.aishua.activity.shop.MainMicroShopActivity;
import com.aldevio.aishua.activity.shop.MainMicroShopAddGoodsActivity;
import com.aldevio.aishua.database.DatabaseHelper;
import com.aldevio.aishua.database.dao.MallAddressDao;
import com.aldevio.aishua.database.dao.ProductDao;
import com.aldevio.aishua.database.model.MallAddress;
import com.aldevio.aishua.database.model.Product;
import com.aldevio.aishua.util.AppSession;
import com.aldevio.aishua.util.ResourceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;

public class ShopTest extends StandInTest {

    /** Closes the app's database and forgets it, as a new start of the app would. */
    private static void restartDatabase() throws Exception {
        // instance is private, so reflection reads and clears it; an open helper is closed first,
        // before the reference is dropped.
        Field f = DatabaseHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        if (f.get(null) != null) {
            DatabaseHelper.getInstance().close();
        }
        f.set(null, null);
    }

    @Before
    public void freshDatabase() throws Exception {
        restartDatabase();
        MyApplication.setHelper(new MallAddress());
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static View view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getResourceId(a, "id", id));
    }

    /**
     * Looks up the id name through the root's own context, so it works on adapter rows as well as
     * on whole screens.
     */
    private static String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceUtil.getResourceId(root.getContext(), "id", id))).getText().toString();
    }

    private static String text(Activity a, String id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Writes the text in a single setText call on the view with this id name.
     */
    private static void type(Activity a, String id, String value) {
        ((TextView) view(a, id)).setText(value);
    }

    /** Clicks the view that shows this text (a button of the layout). */
    private static void press(Activity a, String label) {
        // findViewsWithText matches case-insensitively on any text that contains the label, so the
        // assert that exactly one view matched catches a longer label that also contains it.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity a, String listId, int position) {
        // getView with a null convertView builds a fresh row from the adapter. Its buttons carry
        // the adapter's listeners, but it is not the row on screen.
        AdapterView<?> list = (AdapterView<?>) view(a, listId);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Presses the positive button of whichever dialog opened last.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MallAddress address(String name, String detail, String phone) {
        MallAddress m = new MallAddress();
        m.setUserName(name);
        m.setDetailAddress(detail);
        m.setUserPhone(phone);
        return m;
    }

    @Test
    public void mallOrderWithAPickedAddressStartsTheCardPaymentWithTheTotal() {
        // Saved before the mall opens, so the address picker later has one entry.
        new MallAddressDao().saveAddress(address("李四", "北京路1号", "13800000002"), false);
        State.User user = new State.User("13800000001", "123456");
        user.fields.put("ACTNAM", "张三");
        server.state.users.put(user.phone, user);
        AppSession.getInstance().setSession("13800000001", "张三");
        HomePageActivity home = start(HomePageActivity.class);
        // HomePageActivity.click goes by the view's tag, so a bare view tagged 9 is enough to
        // reach the mall.
        View tab = new View(home);
        tab.setTag("9");
        home.click(tab);
        MainMallActivity mall = next(home, MainMallActivity.class);
        // The phone and the ACTNAM name reach the mall screen only after it opens, hence the wait.
        waitUntil(() -> text(mall, "main_mall_user_phone").equals("13800000001"));
        assertEquals("张三", text(mall, "main_mall_name"));

        View root = mall.getWindow().getDecorView();
        // One of item 1 and two of item 3 give a count of 3 and a total of ￥1210.00; the
        // one-second idle lets the totals update.
        root.findViewWithTag("1").performClick();
        root.findViewWithTag("3").performClick();
        root.findViewWithTag("3").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("￥1210.00元", text(mall, "mall_order_money"));
        assertEquals("3", text(mall, "mall_order_amount"));
        // A lone '.' adds no freight, leaving 1210.00; 12.5 then gives 1210 + 12.5 = 1222.50.
        type(mall, "mall_freight_edit", ".");
        press(mall, "确定");
        assertEquals("￥1210.00元", text(mall, "mall_deal_money"));
        type(mall, "mall_freight_edit", "12.5");
        press(mall, "确定");
        assertEquals("￥1222.50元", text(mall, "mall_deal_money"));

        press(mall, "去结算");
        MainMallDealActivity deal = next(mall, MainMallDealActivity.class);
        assertEquals("￥1222.50元", text(deal, "mall_deal_money"));
        // Row 1 of the order list is meizu at 1100.
        View line = row(deal, "mall_order_list", 1);
        assertEquals("meizu", text(line, "product_name"));
        assertEquals("1100", text(line, "product_price"));
        // Paying before an address is chosen only shows the empty-address toast.
        press(deal, "确认支付");
        assertEquals("配送地址不能为空！", ShadowToast.getTextOfLatestToast());

        view(deal, "mall_address_relative_layout").performClick();
        MainMallAddressActivity pick = next(deal, MainMallAddressActivity.class);
        AdapterView<?> list = (AdapterView<?>) view(pick, "mall_address_list");
        // Picking row 0 opens a new deal screen that shows the address as detail, name and phone.
        list.performItemClick(row(pick, "mall_address_list", 0), 0, 0);
        deal = next(pick, MainMallDealActivity.class);
        assertEquals("北京路1号 李四 13800000002", text(deal, "mall_address"));

        press(deal, "确认支付");
        SwipeCardActivity pay = next(deal, SwipeCardActivity.class);
        // The card payment screen gets the total without the 元 suffix, and the deal screen
        // finishes.
        assertEquals("￥1222.50", text(pay, "cash_edit"));
        assertTrue(deal.isFinishing());
    }

    @Test
    public void addressesAreAddedEditedAndDeletedAndKeptAcrossStarts() throws Exception {
        MainMallAddressActivity list = start(MainMallAddressActivity.class);
        press(list, "新增地址");
        MainMallAddressEditActivity edit = next(list, MainMallAddressEditActivity.class);
        type(edit, "user_name_text", "李四");
        type(edit, "detail_address_text", "北京路1号");
        type(edit, "user_phone_text", "13800000002");
        press(edit, "保存");
        list = next(edit, MainMallAddressActivity.class);
        // In the row, the view with id user_name_text shows the detail address.
        assertEquals("北京路1号", text(row(list, "mall_address_list", 0), "user_name_text"));

        // The row's edit button opens the edit screen filled in from that entry.
        row(list, "mall_address_list", 0).findViewById(ResourceUtil.getResourceId(list, "id", "mall_address_edit")).performClick();
        edit = next(list, MainMallAddressEditActivity.class);
        assertEquals("李四", text(edit, "user_name_text"));
        type(edit, "user_phone_text", "13900000003");
        press(edit, "保存");
        next(edit, MainMallAddressActivity.class);

        // After reopening the database there is still one entry, so saving the edit changed the
        // entry rather than adding one. Its detail_address_text view shows the name and phone
        // joined by " , ".
        restartDatabase();
        list = start(MainMallAddressActivity.class);
        assertEquals(1, ((AdapterView<?>) view(list, "mall_address_list")).getCount());
        assertEquals("李四 , 13900000003", text(row(list, "mall_address_list", 0), "detail_address_text"));

        row(list, "mall_address_list", 0).findViewById(ResourceUtil.getResourceId(list, "id", "mall_address_edit")).performClick();
        edit = next(list, MainMallAddressEditActivity.class);
        // Delete asks first; OK removes the entry from both the list and the store.
        press(edit, "删除");
        confirmDialog();
        list = next(edit, MainMallAddressActivity.class);
        assertEquals(0, ((AdapterView<?>) view(list, "mall_address_list")).getCount());
        assertTrue(new MallAddressDao().queryAddresses().isEmpty());
    }

    @Test
    public void theEditScreenRefusesAMissingNameAddressOrPhoneAndAWrongPhone() {
        MainMallAddressEditActivity edit = start(MainMallAddressEditActivity.class);
        // Each press fails on the first empty field, in the order name, address, phone, and then
        // on the phone's form; 12800000002 has eleven digits but is still refused.
        press(edit, "保存");
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        type(edit, "user_name_text", "李四");
        press(edit, "保存");
        assertEquals("地址不能为空！", ShadowToast.getTextOfLatestToast());
        type(edit, "detail_address_text", "北京路1号");
        press(edit, "保存");
        assertEquals("电话不能为空！", ShadowToast.getTextOfLatestToast());
        type(edit, "user_phone_text", "12800000002");
        press(edit, "保存");
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // None of the refusals leaves the screen or saves an address.
        assertNull(shadowOf(edit).peekNextStartedActivity());
        assertTrue(new MallAddressDao().queryAddresses().isEmpty());
    }

    @Test
    public void microShopGoodsWithAGalleryPictureShowInTheGridAndDetailAndAreDeleted() {
        // The token set here becomes the shop's name in the title.
        MyApplication.setToken("张三");
        MainMicroShopActivity shop = start(MainMicroShopActivity.class);
        assertEquals("张三的微店", text(shop, "main_micro_shop_title"));
        press(shop, "添加商品");
        MainMicroShopAddGoodsActivity add = next(shop, MainMicroShopAddGoodsActivity.class);

        // The camera button asks for a source, and its negative button picks from the gallery with
        // ACTION_PICK.
        view(add, "add_goods_camera").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI goes into a crop request, and the crop's "data" extra returns the 320×320
        // bitmap.
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        type(add, "add_good_name", "茶杯");
        type(add, "add_good_price", "9.9");
        press(add, "发布");
        shop = next(add, MainMicroShopActivity.class);

        View cell = row(shop, "grid_view", 0);
        assertEquals("茶杯", text(cell, "product_name"));
        // The grid shows the price as typed, 9.9, while the detail screen formats it to two
        // decimals.
        assertEquals("￥9.9元", text(cell, "product_price"));
        AdapterView<?> grid = (AdapterView<?>) view(shop, "grid_view");
        grid.performItemClick(cell, 0, 0);
        MainMicroGoodDetailActivity detail = next(shop, MainMicroGoodDetailActivity.class);
        assertEquals("商品 - 茶杯", text(detail, "good_name"));
        assertEquals("￥9.90元", text(detail, "good_price"));
        // ＋ raises the count to 2, so the total is 2 × 9.90 = 19.80.
        press(detail, "＋");
        assertEquals("￥19.80元", text(detail, "good_money"));

        // The shop screen is still alive under the detail screen, so its edit button can be
        // pressed; edit mode shows each cell's delete button.
        press(shop, "编辑");
        View delete = row(shop, "grid_view", 0).findViewById(ResourceUtil.getResourceId(shop, "id", "grid_delete_button"));
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        confirmDialog();
        assertEquals(0, grid.getCount());
        assertTrue(new ProductDao().queryProducts().isEmpty());
        // editMode is static, and it is off again once the delete is done.
        assertFalse(MainMicroShopActivity.editMode);
    }

    @Test
    public void anUpdatedProductChangesItsOwnRowOnly() {
        ProductDao dao = new ProductDao();
        // Each entry is name, price and the save flag; the third entry saves 茶杯 again with the
        // flag true.
        for (String[] p : new String[][] {{"碗", "5", "false"}, {"茶杯", "9.9", "false"}, {"茶杯", "8", "true"}}) {
            Product product = new Product();
            product.setName(p[0]);
            product.setPrice(p[1]);
            assertTrue(dao.saveProduct(product, Boolean.valueOf(p[2])));
        }
        List<Product> products = dao.queryProducts();
        // Only two rows come back: the third save replaced 茶杯's price of 9.9 with 8 in place,
        // while 碗 kept its price of 5 and its first position.
        assertEquals("碗 5", products.get(0).getName() + " " + products.get(0).getPrice());
        assertEquals("茶杯 8", products.get(1).getName() + " " + products.get(1).getPrice());
    }
}
