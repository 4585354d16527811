/*
 * Checks four rules that the home page's status rests on. The params page is parsed by PcsW1Client
 * for both firmware layouts, and the node scan string is parsed by ScanPresenter. The Wi-Fi LED
 * state machine is stepped through PollingTask, and alarm entries are derived from register bits
 * by onUpdate. The last two use the presenter of a home page built by Robolectric, with the hosts
 * started by Hosts.
 */
package app.feeder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.crypto.Counter;
import app.crypto.ScanPresenter;
import app.feeder.firmware.FeederNode;
import app.pcs.api.FeederCallbacks;
import app.pcs.client.PcsW1Client;
import app.pcs.model.AlarmEntry;
import app.pcs.model.Choice;
import app.pcs.model.FirmwareVersion;
import app.pcs.model.ItemKind;
import app.pcs.model.LedState;
import app.pcs.model.PowerSwitch;
import app.pcs.model.WifiLinkFlag;

import it.obridex.rojwifeeder.Hosts;
import it.obridex.rojwifeeder.ui.home.HomePageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the home page's status rests on: the params page, the node scan, the Wi-Fi LED and the alarm bits. */
@RunWith(RobolectricTestRunner.class)
public class FeederRulesTest extends Hosts {

    /**
     * Page template with the link text, the CAN state and a %s for the register string; each case
     * swaps only the register string.
     */
    private static final String PARAMS = "<span id=j_LNK_Get>WiFiLink</span><span id=j_CAN_Get>on</span><span id=j_SDO_Get>%s</span>";

    @Test
    public void paramsPageGivesTheRegistersOfBothFirmwareFormats() {
        PcsW1Client client = new PcsW1Client(null, false);
        List<String> got = new ArrayList<>();
        // Each delivery is recorded as the Wi-Fi flag, the CAN state and each register as
        // title=value kind.
        FeederCallbacks.StatusListener record = (link, can, choices) -> {
            List<String> texts = new ArrayList<>();
            for (Choice choice : choices) {
                texts.add(choice.title + "=" + choice.value + " " + choice.kind);
            }
            got.add(link.wifi + " " + can + " " + texts);
        };

        // Both firmware layouts are expected to give the same two registers, the N.1.3 string
        // carrying an extra leading field. With no firmware version no register is read. A page
        // without the CAN and SDO spans is expected to give no Wi-Fi, CAN off and no registers.
        client.parseAndDeliver(record, new FirmwareVersion("N.1.2"), String.format(PARAMS, "0x0016_6_0_0x0017_0_1_2"));
        client.parseAndDeliver(record, new FirmwareVersion("N.1.3"), String.format(PARAMS, "0_0x0016_6_0_1_0x0017_0_1_2"));
        client.parseAndDeliver(record, null, String.format(PARAMS, "0_0x0016_6_0_1"));
        client.parseAndDeliver(record, new FirmwareVersion("N.1.3"), "<span id=j_LNK_Get>WiFiLink</span>");

        assertEquals(Arrays.asList(
                "true on [0x0016=6 ok, 0x0017=0 error]",
                "true on [0x0016=6 ok, 0x0017=0 error]",
                "true on []",
                "false off []"), got);
    }

    @Test
    public void nodeScanKeepsKnownFeedersAndBootNodes() {
        ScanPresenter presenter = new ScanPresenter(null, null, new Counter(), null, null, null);
        // Eight slots of eight characters. With 8 as second argument the expected node ids run
        // from 9 for the first slot to 16 for the last, and the version is the five characters
        // after the leading letter. The slots of nodes 12 to 15 are expected to be left out.
        String scan = "V1.0.312" + "B-----00" + "V2.0.341" + "V2.0.309" + "V2.0.391" + "00000000" + "00000000" + "V3.1.422";

        List<String> nodes = new ArrayList<>();
        for (FeederNode node : presenter.parseItems(scan, 8)) {
            nodes.add(node.nodeId + " " + node.version + " " + node.feederModel + " " + node.driveType);
        }

        assertEquals(Arrays.asList("9 1.0.3 luna optical", "10 ----- unknown unknown", "11 2.0.3 hd mechanical",
                "16 3.1.4 chrono optical"), nodes);
        // Dropping one character misaligns every slot, and with base 0 nothing is expected to
        // parse.
        assertEquals(0, presenter.parseItems(scan.substring(1), 0).size());
    }

    @Test
    public void wifiLedFollowsMissedPollsAndRaisesTheWifiAlarm() {
        ScanPresenter presenter = Robolectric.buildActivity(HomePageActivity.class).setup().get().feederManager;
        PollingTask tick = new PollingTask((HandlerFeederHost) presenter.transport, 200);
        // Each row is {LED before, missed-poll count, LED expected after, alarm entries expected}.
        // On turns to blink at 5 misses, blink goes back to on at 0 and to off at 50, off goes to
        // stop with one alarm, and stop returns to on at 0, clearing it. Rows run in order and the
        // alarm list is not reset between them, so the stop rows see the entry raised by the off
        // row.
        Object[][] steps = {
                {LedState.on, 4, LedState.on, 0}, {LedState.on, 5, LedState.blink, 0},
                {LedState.blink, 0, LedState.on, 0}, {LedState.blink, 49, LedState.blink, 0},
                {LedState.blink, 50, LedState.off, 0}, {LedState.off, 0, LedState.stop, 1},
                {LedState.stop, 7, LedState.stop, 1}, {LedState.stop, 0, LedState.on, 0}};

        for (Object[] step : steps) {
            presenter.mode = (LedState) step[0];
            presenter.counter.count = (Integer) step[1];
            tick.run();
            assertEquals(step[0] + " at " + step[1], step[2], presenter.mode);
            assertEquals(step[0] + " at " + step[1], step[3], presenter.alarmHandler.getAllEntries().size());
        }
    }

    @Test
    public void alarmBitsGiveEntriesWhileTheScanIsOn() {
        ScanPresenter presenter = Robolectric.buildActivity(HomePageActivity.class).setup().get().feederManager;
        WifiLinkFlag link = new WifiLinkFlag("WiFiLink");
        List<Choice> alarms = Arrays.asList(new Choice("0x0016", 6, ItemKind.ok), new Choice("0x0017", 1, ItemKind.ok),
                new Choice("0x0018", 4, ItemKind.ok), new Choice("0x0020", 7, ItemKind.ok));

        // Each set bit of a value becomes one entry coded by that bit: 6 is 2 + 4, so two blocking
        // entries, while 1 and 4 give one entry each. The 7 in 0x0020 is expected to give none.
        presenter.onUpdate(link, PowerSwitch.on, alarms);
        assertEquals("[BlockingAlarm 2, BlockingAlarm 4, HeavyAlarm 1, WarningAlarm 4]", entries(presenter));

        // An update with an empty link text is expected to leave the entries as they were, while a
        // linked update with the scan off clears them.
        presenter.onUpdate(new WifiLinkFlag(""), PowerSwitch.off, alarms);
        assertEquals("[BlockingAlarm 2, BlockingAlarm 4, HeavyAlarm 1, WarningAlarm 4]", entries(presenter));

        presenter.onUpdate(link, PowerSwitch.off, alarms);
        assertEquals("[]", entries(presenter));

        // A failed read marks the CAN link overloaded from the next update on.
        presenter.onUpdate(link, PowerSwitch.on, Arrays.asList(new Choice("0x0016", 0, ItemKind.error)));
        presenter.onUpdate(link, PowerSwitch.on, Arrays.asList(new Choice("0x0016", 0, ItemKind.ok)));
        assertTrue(presenter.overloaded);
    }

    private static String entries(ScanPresenter presenter) {
        List<String> texts = new ArrayList<>();
        for (AlarmEntry entry : presenter.alarmHandler.getAllEntries()) {
            texts.add(entry.alarm + " " + entry.code);
        }
        return texts.toString();
    }
}
