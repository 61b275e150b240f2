/*
 * Immutable value object that holds a storage method number, a path and an assets path, and
 * exposes them through the ApiKey accessors. equals accepts any ApiKey, not only this class, and
 * compares the three accessor values, treating two null strings as equal. hashCode mixes the same
 * three fields, so two equal AssetPackLocation instances hash the same.
 */
package assetpack;

public final class AssetPackLocation extends ApiKey {
	public final int packStorageMethod;
	public final String path;
	public final String assetsPath;

	public AssetPackLocation(int packStorageMethod, String path, String assetsPath) {
		this.packStorageMethod = packStorageMethod;
		this.path = path;
		this.assetsPath = assetsPath;
	}

	@Override
	public final String assetsPath() {
		return this.assetsPath;
	}

	@Override
	public final int packStorageMethod() {
		return this.packStorageMethod;
	}

	@Override
	public final String path() {
		return this.path;
	}

	@Override
	public final boolean equals(Object other) {
		if(other == this) {
			return true;
		} else if(other instanceof ApiKey) {
			ApiKey location = (ApiKey)other;
			// The other side is read through its accessors, so a different ApiKey implementation
			// that returns the same three values also counts as equal.
			if(this.packStorageMethod == location.packStorageMethod() && (this.path == null?location.path() == null:this.path.equals(location.path()))) {
				return this.assetsPath == null?location.assetsPath() == null:this.assetsPath.equals(location.assetsPath());
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Each step XORs in the next part and multiplies by 1000003, and a null string contributes
		// 0; for method 0 and null strings the result is (1000003 * 1000003) * 1000003, computed
		// in wrapping int arithmetic.
		int methodHash = (this.packStorageMethod ^ 1000003) * 1000003;
		int pathHash;
		if(this.path == null) {
			pathHash = 0;
		} else {
			pathHash = this.path.hashCode();
		}

		int combined = (methodHash ^ pathHash) * 1000003;
		int assetsPathHash;
		if(this.assetsPath == null) {
			assetsPathHash = 0;
		} else {
			assetsPathHash = this.assetsPath.hashCode();
		}

		return combined ^ assetsPathHash;
	}

	@Override
	public final String toString() {
		int storageMethod = this.packStorageMethod;
		String path = this.path;
		String assetsPath = this.assetsPath;
		int pathLength = String.valueOf(path).length();
		// 68 is the 57 fixed characters of the labels and braces plus 11 for the longest int,
		// "-2147483648"; a null string is counted as the four characters of "null". The size is
		// only a starting capacity, and the builder still grows if it is exceeded.
		StringBuilder builder = new StringBuilder(pathLength + 68 + String.valueOf(assetsPath).length());
		builder.append("AssetPackLocation{packStorageMethod=");
		builder.append(storageMethod);
		builder.append(", path=");
		builder.append(path);
		builder.append(", assetsPath=");
		builder.append(assetsPath);
		builder.append("}");
		return builder.toString();
	}
}
