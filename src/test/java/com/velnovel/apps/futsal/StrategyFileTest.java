/*
 * Checks under Robolectric that a strategy saved as JSON by FileUtil reads back with its metadata
 * intact and its positions rescaled to this screen. It also checks that JSONParser.parseLayers
 * turns the layered format into a flat list, or into null for bad input. The first test writes the
 * same strategy twice with different stored screen sizes, so the second pass overwrites the file
 * and tests real scaling.
 */
package com.velnovel.apps.futsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnovel.apps.coach.model.item.SharedStrategy;
import com.velnovel.apps.coach.model.item.StrategyData;
import com.velnovel.apps.coach.model.json.JSONParser;
import com.velnovel.apps.coach.ui.base.VelnovelApplication;
import com.velnovel.apps.coach.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyFileTest {

    @Test
    public void savedStrategyFileReadsBackRescaledToThisScreen() throws Exception {
        int w = VelnovelApplication.SCREEN_WIDTH, h = VelnovelApplication.SCREEN_HEIGHT;
        ArrayList<StrategyData> frames = new ArrayList<StrategyData>();
        // The three frames differ only in element 10's position and in whether player 4 is
        // enabled, so a swapped or dropped frame would fail the per-index checks below.
        for (int i = 0; i < 3; i++) {
            StrategyData d = new StrategyData();
            d.setPositionX(10, 100 + i);
            d.setPositionY(10, 200 + 2 * i);
            d.setPlayerEnabled(4, i == 0);
            frames.add(d);
        }
        SharedStrategy s = new SharedStrategy();
        s.setEstrategiaDatos(frames);
        s.setTypeField(1);
        s.setAutor("Ana");
        s.setFecha("2015-03-01");
        s.setNameStrategy("Corner 1");
        s.setTypeStrategy(3);
        // The read-back below only works if the save leaves a file at this nested path, including
        // the a/b parent folders under the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/b/shared.json");
        SharedStrategy back = null;
        // The first pass stores the real screen size, so both scale factors are 1 and positions
        // must come back unchanged; the second stores double the size, which halves them.
        for (int[] size : new int[][] { { w, h }, { 2 * w, 2 * h } }) {
            s.setAnchoPantalla(size[0]);
            s.setAltoPantalla(size[1]);
            FileUtil.salvaEstrategiaJSON(s, file.getPath());
            back = FileUtil.getEstrategiaFromJSON(FileUtil.convertStreamToString(new FileInputStream(file)));
            // Expected values truncate like the int cast does: frame 1's x of 101 times factor 0.5
            // is 50.5, which becomes 50.
            float fx = (float) w / size[0], fy = (float) h / size[1];
            assertEquals(1, back.getTypeField());
            assertEquals("Ana", back.getAutor());
            assertEquals("2015-03-01", back.getFecha());
            assertEquals("Corner 1", back.getNameStrategy());
            assertEquals(3, back.getTypeStrategy());
            // The stored width and height come back as saved, even though the positions were
            // rescaled.
            assertEquals(size[0], back.getAnchoPantalla());
            assertEquals(size[1], back.getAltoPantalla());
            assertEquals(3, back.getEstrategiaDatos().size());
            for (int i = 0; i < 3; i++) {
                StrategyData d = back.getEstrategiaDatos().get(i);
                for (int j = 0; j < VelnovelApplication.NUMBER_OF_ELEMENTS; j++) {
                    assertEquals((int) (frames.get(i).getPositionX(j) * fx), d.getPositionX(j));
                    assertEquals((int) (frames.get(i).getPositionY(j) * fy), d.getPositionY(j));
                }
                assertEquals(i == 0, d.getPlayerEnabled(4));
            }
        }
        // Only the last, doubled pass is checked here: x 101 halved and truncated gives 50, and y
        // 202 halved gives 101.
        assertEquals(50, back.getEstrategiaDatos().get(1).getPositionX(10));
        assertEquals(101, back.getEstrategiaDatos().get(1).getPositionY(10));
    }

    @Test
    public void parseLayersReadsTheLayersFormatAndRejectsBadJson() {
        JSONParser p = new JSONParser();
        ArrayList<Object> r = p.parseLayers("{\"Estrategia\":[{\"posX\":[1,2,3],\"posY\":[4,5,6,7,8,9,10,11,12,13,14]},{\"posY\":[9]}],"
                + "\"tipoCampo\":1,\"anchoPantalla\":480,\"altoPantalla\":800}", 5);
        // The two layers are followed by the field type, width and height, making five entries in
        // that order.
        assertEquals(5, r.size());
        StrategyData first = (StrategyData) r.get(0), second = (StrategyData) r.get(1);
        StrategyData fresh = new StrategyData();
        assertEquals(3, first.getPositionX(2));
        // A posX array shorter than the element count leaves the remaining slots at the
        // StrategyData defaults, and a missing array leaves all of them there.
        assertEquals(fresh.getPositionX(3), first.getPositionX(3));
        assertEquals(14, first.getPositionY(10));
        assertEquals(9, second.getPositionY(0));
        assertEquals(fresh.getPositionX(0), second.getPositionX(0));
        assertEquals(1, r.get(2));
        assertEquals(480, r.get(3));
        assertEquals(800, r.get(4));
        // Unparsable text and an empty layer array both give null rather than a partial list.
        assertNull(p.parseLayers("not json", 5));
        assertNull(p.parseLayers("{\"Estrategia\":[]}", 5));
    }
}
