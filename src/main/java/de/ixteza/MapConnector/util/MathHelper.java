package de.ixteza.MapConnector.util;

public class MathHelper {
	
	public static int roundUp(float number) {
		// Whole numbers stay as they are, everything else goes up to the next integer
		if (number % 1 == 0) return (int) number;
		// Adding 0.5 before rounding moves any fraction up. Example: 1.25 becomes round(1.75) = 2.
		return Math.round(number + 0.5f);
	}
	
}
