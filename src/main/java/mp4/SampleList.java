/*
 * Read-only List of a track's samples that delegates get and size to a list chosen at
 * construction. The constructor checks the track's parent for MovieFragmentBox children. If there
 * are none, it builds a DefaultMp4SampleList and rejects extra fragment files. If there are some,
 * it builds a FragmentedMp4SampleList that also covers the given fragments.
 */
package mp4;

import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.TrackBox;

import com.googlecode.mp4parser.authoring.Sample;

import com.coremedia.iso.IsoFile;

import com.coremedia.iso.boxes.fragment.MovieFragmentBox;

import com.googlecode.mp4parser.authoring.samples.FragmentedMp4SampleList;
import com.googlecode.mp4parser.authoring.samples.DefaultMp4SampleList;

import java.util.AbstractList;
import java.util.List;

public class SampleList extends AbstractList<Sample> {
    public List<Sample> samples;

    @Override // java.util.AbstractList, java.util.List
    public Sample get(int index) {
        return this.samples.get(index);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public int size() {
        return this.samples.size();
    }

    public SampleList(TrackBox trackBox, IsoFile... fragments) {
        // Both sample list types are given the TrackBox's grandparent container.
        Container parent = ((Box) trackBox.getParent()).getParent();
        if (trackBox.getParent().getBoxes(MovieFragmentBox.class).isEmpty()) {
            // Passing fragment files for an unfragmented track throws a RuntimeException rather
            // than ignoring them.
            if (fragments.length > 0) {
                throw new RuntimeException("The TrackBox comes from a standard MP4 file. Only use the additionalFragments param if you are dealing with ( fragmented MP4 files AND additional fragments in standalone files )");
            }
            this.samples = new DefaultMp4SampleList(trackBox.getTrackHeaderBox().getTrackId(), parent);
            return;
        }
        this.samples = new FragmentedMp4SampleList(trackBox.getTrackHeaderBox().getTrackId(), parent, fragments);
    }
}
