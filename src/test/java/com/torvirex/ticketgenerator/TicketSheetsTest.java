/*
 * Checks the ticket generators reached from the main screen's ticket picker. The spinner's
 * placeholder is refused, and positions 1 to 3 each show a preview and open their generator. Every
 * generated sheet must keep its numbering rules. Cells are read by id names built from the table,
 * row and column, with an empty cell read as 0 and "B" as -1. Each sheet then goes through shared
 * checks of save, the permission result, share, refresh and back.
 */
package com.torvirex.ticketgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvirex.MainActivity;
import com.torvirex.R;
import com.torvirex.TestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TicketSheetsTest {

    /** Picks a ticket type on the main screen and presses "Generate"; returns what it opened. */
    private Intent pick(MainActivity main, int position) {
        Spinner spinner = main.findViewById(R.id.ticket_spinner);
        spinner.setSelection(position);
        // The listener is called directly, so the chosen type takes effect at once, before
        // Generate is pressed.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        main.findViewById(R.id.GenerateBingoTickets).performClick();
        // This returns null when Generate started nothing, as with the placeholder.
        return shadowOf(main).getNextStartedActivity();
    }

    private <T extends Activity> T open(MainActivity main, int position, Class<T> type) {
        Intent intent = pick(main, position);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private int cell(Activity sheet, int table, int row, int col) {
        String id = "table" + table + "row" + row + "col" + col;
        TextView cell = sheet.findViewById(sheet.getResources().getIdentifier(id, "id", sheet.getPackageName()));
        String text = cell.getText().toString().trim();
        // For example, " 42 " reads as 42, a blank cell as 0 and "B" as -1.
        return text.isEmpty() ? 0 : text.equals("B") ? -1 : Integer.parseInt(text);
    }

    @Test
    public void pickerShowsPreviewsRefusesThePlaceholderAndOpensEachGenerator() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.generateTickets(null);
        ImageView preview = main.findViewById(R.id.ticket_image);

        // Position 0 is the placeholder: nothing starts, and a toast asks for a type.
        assertEquals(null, pick(main, 0));
        assertEquals("Please select ticket type", ShadowToast.getTextOfLatestToast());
        int[] previews = {R.drawable.classic_rectangle_ticket, R.drawable.classic_square_ticket, R.drawable.shapes_ticket};
        Class<?>[] generators = {GenActivity.class, ClassicSquareGenActivity.class, ShapesGenActivity.class};
        for (int i = 1; i <= 3; i++) {
            Intent opened = pick(main, i);
            assertEquals(previews[i - 1], shadowOf(preview.getDrawable()).getCreatedFromResId());
            assertEquals(generators[i - 1].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void rectangleSheetKeepsTheRulesAndSavesSharesAndRefreshes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GenActivity sheet = open(main, 1, GenActivity.class);

        // The twelve tables form two groups: odd tables 1 to 11 and even tables 2 to 12. Each
        // group of six tickets uses every number from 1 to 90 exactly once.
        for (int group = 1; group <= 2; group++) {
            Set<Integer> numbers = new HashSet<>();
            for (int table = group; table <= 12; table += 2) {
                for (int row = 1; row <= 3; row++) {
                    int inRow = 0;
                    for (int col = 1; col <= 9; col++) {
                        int n = cell(sheet, table, row, col);
                        if (n == 0) {
                            continue;
                        }
                        inRow++;
                        assertTrue(numbers.add(n));
                        // Column 1 takes 1–9, columns 2 to 8 take 10(col−1) to 10col−1, and column
                        // 9 takes 80–90. For example, column 4 gives 30–39.
                        int low = col == 1 ? 1 : (col - 1) * 10;
                        int high = col == 9 ? 90 : col * 10 - 1;
                        assertTrue(n + " in column " + col, n >= low && n <= high);
                        // Down a column, each number must exceed every filled cell above it, and
                        // blanks are skipped.
                        for (int above = 1; above < row; above++) {
                            int m = cell(sheet, table, above, col);
                            assertTrue(m == 0 || m < n);
                        }
                    }
                    // Each row holds exactly 5 numbers, so 6 tickets × 3 rows × 5 gives the 90
                    // checked below.
                    assertEquals(5, inRow);
                }
            }
            assertEquals(90, numbers.size());
        }
        // The number table is hidden, and the sheet is shown as a rendered image.
        assertEquals(View.GONE, sheet.findViewById(R.id.parentTable).getVisibility());
        assertNotNull(((ImageView) sheet.findViewById(R.id.image)).getDrawable());

        checkSaveShareRefresh(sheet);
    }

    private void checkSaveShareRefresh(Activity sheet) {
        // Saves go to Pictures/bingo_tickets under external storage. The first click writes one
        // file named Bingo plus 14 digits plus .jpg, and a second click only toasts that it is
        // already saved.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/bingo_tickets");
        sheet.findViewById(R.id.download).performClick();
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Bingo\\d{14}\\.jpg"));
        assertTrue(saved[0].length() > 0);
        sheet.findViewById(R.id.download).performClick();
        assertEquals("Tickets already saved", ShadowToast.getTextOfLatestToast());

        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // For request code 1, a denial shows a toast. A grant after the file is deleted saves
        // again, so the folder again holds one file.
        sheet.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        saved[0].delete();
        sheet.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, dir.listFiles().length);

        // Share opens a chooser that wraps a send intent. Its text carries the app's store page
        // address.
        sheet.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.torvirex"));

        // Refresh finishes and restarts the same activity. The finishing flag is reset so that
        // back can be seen to finish again and open MainActivity.
        sheet.findViewById(R.id.refresh).performClick();
        assertTrue(sheet.isFinishing());
        assertEquals(sheet.getClass().getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        shadowOf(sheet).resetIsFinishing();
        sheet.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sheet.isFinishing());
    }

    private void checkSquareSheet(Activity sheet, boolean bingo) {
        for (int table = 1; table <= 8; table++) {
            for (int col = 1; col <= 5; col++) {
                int previous = 0;
                for (int row = 1; row <= 5; row++) {
                    int n = cell(sheet, table, row, col);
                    // Bingo sheets put B at row 3, column 3. That cell is skipped, and previous
                    // keeps the number above it, so the rising-order check jumps over B.
                    if (bingo && row == 3 && col == 3) {
                        assertEquals(-1, n);
                        continue;
                    }
                    // Column c holds 20c−19 to 20c, for example 41–60 in column 3. Numbers
                    // strictly rise down each column.
                    assertTrue(n + " in column " + col, n >= 20 * col - 19 && n <= 20 * col);
                    assertTrue(n > previous);
                    previous = n;
                }
            }
        }
        assertNotNull(((ImageView) sheet.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void squareSheetKeepsTheRulesWithBInTheCentre() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ClassicSquareGenActivity sheet = open(main, 2, ClassicSquareGenActivity.class);
        checkSquareSheet(sheet, true);
        checkSaveShareRefresh(sheet);
    }

    @Test
    public void shapesSheetKeepsTheRulesAndShowsTheHowToPopup() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShapesGenActivity sheet = open(main, 3, ShapesGenActivity.class);
        // The shapes sheet follows the same column ranges, but without a B in the centre.
        checkSquareSheet(sheet, false);

        // The how-to button opens a popup showing the shapes rule text, and its close button
        // dismisses it.
        sheet.findViewById(R.id.howto).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView text = popup.getContentView().findViewById(R.id.textView2);
        assertEquals(sheet.getString(R.string.howtoplay_shapes), text.getText().toString());
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());

        checkSaveShareRefresh(sheet);
    }
}
