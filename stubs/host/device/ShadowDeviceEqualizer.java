/*
 * Stand-in for the device's equalizer, for the start and the tests only: Robolectric's has no
 * presets and a band level range of {0, 0}. This one has a range of -1500 to 1500 millibels on its
 * five bands, and three named presets that set the band levels when used. It is named in
 * robolectric.properties.
 */
package device;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {
    private static final String[] PRESET_NAMES = {"Normal", "Rock", "Jazz"};
    private static final short[][] PRESET_LEVELS = {{0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 600}};

    private static ByteBuffer shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
        for (int value : values)
            buffer.putShort((short) value);
        buffer.flip();
        return buffer;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        ByteBuffer in = param.duplicate().order(ByteOrder.nativeOrder());
        switch (in.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(shorts(-1500, 1500));
            case Equalizer.PARAM_BAND_LEVEL:
                return Optional.of(shorts(0));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(shorts(PRESET_NAMES.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                return Optional.of(ByteBuffer.wrap((PRESET_NAMES[in.getInt(4)] + "\0").getBytes()));
        }
        return super.getDefaultParameter(param);
    }

    @Override
    @Implementation
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        if (in.getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short[] levels = PRESET_LEVELS[ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0)];
            for (int band = 0; band < levels.length; band++)
                super.native_setParameter(8, ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                        .putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(), 2, shorts(levels[band]).array());
        }
        return super.native_setParameter(psize, param, vsize, value);
    }
}
