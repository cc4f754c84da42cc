package unnamed;

import geometry2.Matrix;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ValueCodec {

	public static int write(DataOutputStream output, Matrix value) throws IOException {
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				output.writeDouble(value.getElement(row, col));
			}
		}
		return 128;
	}

	public static Matrix read(DataInputStream input) throws IOException {
		Matrix value = new Matrix();
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++) {
				value.setElement(row, col, input.readDouble());
			}
		}
		return value;
	}
}
