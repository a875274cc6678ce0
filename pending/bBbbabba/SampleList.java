package bBbbabba;

import box.IsoBox;
import box.ParentBox;
import box.TrackBox;

import sample.Sample;

import parsing.FragmentSource;

import fragment.FragmentBox;

import samplelist.FragmentedSampleList;
import samplelist.StandardSampleList;

import java.util.AbstractList;
import java.util.List;

/**
 * Read-only list view that delegates to a standard or fragmented sample list chosen from the file
 * layout.
 */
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

    public SampleList(TrackBox trackBox, FragmentSource... fragments) {
        // Parent of the track's parent, the container that holds the sample data.
        ParentBox parent = ((IsoBox) trackBox.getParent()).getParent();
        // No fragment boxes next to the track means a plain file, where extra fragments make no
        // sense and are rejected.
        if (trackBox.getParent().getBoxes(FragmentBox.class).isEmpty()) {
            if (fragments.length > 0) {
                throw new RuntimeException("The TrackBox comes from a standard MP4 file. Only use the additionalFragments param if you are dealing with ( fragmented MP4 files AND additional fragments in standalone files )");
            }
            this.samples = new StandardSampleList(trackBox.getTrackHeader().getTrackId(), parent);
            return;
        }
        this.samples = new FragmentedSampleList(trackBox.getTrackHeader().getTrackId(), parent, fragments);
    }
}
