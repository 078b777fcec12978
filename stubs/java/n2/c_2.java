// Stand-in for media3's package-private TtmlNode (R8 name n2.c_2; androidx.media3 1.4.1 does not
// expose it): one node of a parsed TTML document, with the calls ShareManager's TTML subtitle role
// makes. d collects the event times, g the active (region, image) pairs of image divs, i the text
// of the active nodes into one cue builder per region, h the styling pass. This stand-in carries no
// TTML styles (nothing in the tree parses them), so h has nothing to apply.
package n2;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import androidx.media3.common.text.Cue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class c_2 {
    /** The time value meaning "not set" (media3's C.TIME_UNSET). */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public final String tag;
    public final String text;
    public final boolean isTextNode;
    public final long startTimeUs;
    public final long endTimeUs;
    /** The region id; "" for a node that inherits its parent's region. */
    public final String h;
    public final String imageId;
    public final List<c_2> children = new ArrayList<>();

    public c_2(String tag, String text, long startTimeUs, long endTimeUs, String regionId, String imageId) {
        this.tag = tag;
        this.text = text;
        this.isTextNode = tag == null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.h = regionId == null ? "" : regionId;
        this.imageId = imageId;
    }

    public boolean isActive(long timeUs) {
        return (startTimeUs == TIME_UNSET || startTimeUs <= timeUs) && (endTimeUs == TIME_UNSET || timeUs < endTimeUs);
    }

    /** Adds the start and end times of every paragraph, node inside one, and image div. */
    public void d(TreeSet<Long> out, boolean descendsPNode) {
        boolean isPNode = "p".equals(tag);
        if (descendsPNode || isPNode || ("div".equals(tag) && imageId != null)) {
            if (startTimeUs != TIME_UNSET) {
                out.add(startTimeUs);
            }
            if (endTimeUs != TIME_UNSET) {
                out.add(endTimeUs);
            }
        }
        for (c_2 child : children) {
            child.d(out, descendsPNode || isPNode);
        }
    }

    /** Adds (region id, image id) for each active image div, stopping at the first one per branch. */
    public void g(long timeUs, String inheritedRegion, List<Pair<String, String>> out) {
        String region = "".equals(h) ? inheritedRegion : h;
        if (isActive(timeUs) && "div".equals(tag) && imageId != null) {
            out.add(new Pair<>(region, imageId));
            return;
        }
        for (c_2 child : children) {
            child.g(timeUs, region, out);
        }
    }

    /** Appends the text inside active paragraphs to the cue builder of its region. */
    public void i(long timeUs, boolean descendsPNode, String inheritedRegion, TreeMap<String, Cue.Builder> outputs) {
        if ("metadata".equals(tag)) {
            return;
        }
        String region = "".equals(h) ? inheritedRegion : h;
        if (isTextNode && descendsPNode) {
            regionText(region, outputs).append(text);
        } else if ("br".equals(tag) && descendsPNode) {
            regionText(region, outputs).append('\n');
        } else if (isActive(timeUs)) {
            boolean isPNode = "p".equals(tag);
            for (c_2 child : children) {
                child.i(timeUs, descendsPNode || isPNode, region, outputs);
            }
            if (isPNode) {
                // Ends the paragraph with one newline, unless the text (before trailing spaces)
                // already ends with one or is empty.
                SpannableStringBuilder builder = regionText(region, outputs);
                int position = builder.length() - 1;
                while (position >= 0 && builder.charAt(position) == ' ') {
                    position--;
                }
                if (position >= 0 && builder.charAt(position) != '\n') {
                    builder.append('\n');
                }
            }
        }
    }

    /** The styling pass: this stand-in holds no styles, so no span is applied. */
    public void h(long timeUs, Map styles, Map regions, String inheritedRegion, TreeMap<String, Cue.Builder> outputs) {
    }

    private static SpannableStringBuilder regionText(String region, Map<String, Cue.Builder> outputs) {
        Cue.Builder output = outputs.get(region);
        if (output == null) {
            output = new Cue.Builder().setText(new SpannableStringBuilder());
            outputs.put(region, output);
        }
        return (SpannableStringBuilder) output.getText();
    }
}
