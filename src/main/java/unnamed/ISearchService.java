/*
 * Binder interface for a search protocol service, with a Stub that decodes incoming transactions
 * by code, calls the matching abstract method and writes the result into the reply parcel. Each of
 * the ten numbered transactions first checks the interface token, so the calling side must write
 * the same descriptor before its arguments. Lookups that take an entry read it as one string; the
 * two info calls read a presence flag followed by an optional parcelable. Codes the switch does
 * not handle fall through to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

public interface ISearchService extends IInterface {

    /**
     * Each lookup taking an entry receives it as the only transaction argument, read with
     * readString.
     */
    String	getBackgroundImageUrl(final String entry) ;

    String	getZoomImageUrl(final String entry) ;

    List<HWInfo> getHotWords();

    List<HWInfo> getHotWordsByPosition(final String entry);

    boolean    shouldHideHotWords(final String entry);

    List<SEInfo> getSearchEngines(final String entry);

    List<TopSiteInfo> getTopSites(final String entry);

    List<TopRankCategory> getTopRankCategories(final String entry);

    /**
     * The info argument may be null when the caller wrote a 0 presence flag instead of a
     * parcelable.
     */
    void	updateSearchInfo(SearchProtocolInfo infoProtocolInfo);

    void	reportSearchEvent(SearchProtocolInfo infoProtocolInfo);

    /**
     * Server-side base class: a subclass supplies the ten methods, and onTransact maps codes 1 to
     * 10 onto them.
     */
    abstract class Stub extends Binder implements ISearchService {

        public Stub() {
            // Registers this object as the local implementation for the descriptor, so
            // queryLocalInterface with the same descriptor returns it directly and in-process
            // calls skip parceling.
            this.attachInterface(this, "org.solrirel.searchprotocol.lib.service.ISearchService");
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is answered with the descriptor so a client can check
                // which interface it reached.
                case INTERFACE_TRANSACTION : {
                    reply.writeString("org.solrirel.searchprotocol.lib.service.ISearchService");
                    return true;
                }
                case 1 :{//获取热词列表
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from this descriptor, so the method is never invoked for a mismatched
                    // client.
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    List<HWInfo> localHotWordsInfo = this.getHotWords();
                    // The exception header must come before the payload, because the calling side
                    // reads it first and only then reads the result.
                    reply.writeNoException();
                    // writeTypedList writes a null list as length -1, so a null result reaches the
                    // caller as null rather than as an empty list.
                    reply.writeTypedList(localHotWordsInfo);
                    return true;
                }
                case 2 : {//获取搜索引擎放大镜图片
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    // The single string argument is read before the call; a null string written by
                    // the caller arrives here as null.
                    String url = this.getZoomImageUrl(data.readString());
                    reply.writeNoException();
                    // writeString accepts null, so a null URL reaches the caller as null.
                    reply.writeString(url);
                    return true;
                }
                case 3 ://获取特定热词显示列表
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    List<HWInfo> localHotWordsInfo = this.getHotWordsByPosition(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(localHotWordsInfo);
                    return true;
                }
                case 4 ://判断是否隐藏热词界面
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    boolean bShouldHideHotWords = this.shouldHideHotWords(data.readString());
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, and the caller must
                    // decode them the same way.
                    reply.writeInt(bShouldHideHotWords ? 1 : 0);
                    return true;
                }
                case 5 : {//获取搜索引擎背景图片
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    String url = this.getBackgroundImageUrl(data.readString());
                    reply.writeNoException();
                    reply.writeString(url);
                    return true;
                }
                case 6 : //获取搜索引擎列表
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    List<SEInfo> localSeInfoList = this.getSearchEngines(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(localSeInfoList);
                    return true;
                }
                case 7 : //获取Top Site推荐列表
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    List<TopSiteInfo> localTopSiteInfoList = this.getTopSites(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(localTopSiteInfoList);
                    return true;
                }
                case 8 : //获取热词排行榜的分类列表
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    List<TopRankCategory> localTopRankList = this.getTopRankCategories(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(localTopRankList);
                    return true;
                }
                case 9 : //搜索数据更新
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    // A leading int says whether a parcelable follows: 0 yields null, while any
                    // other value makes CREATOR read the object from the rest of the parcel.
                    SearchProtocolInfo searchProtocolInfo = data.readInt() != 0 ? SearchProtocolInfo.CREATOR.createFromParcel(data) : null;
                    this.updateSearchInfo(searchProtocolInfo);
                    reply.writeNoException();
                    return true;
                }
                case 10 : //搜索行为上报
                {
                    data.enforceInterface("org.solrirel.searchprotocol.lib.service.ISearchService");
                    // Same flag-then-parcelable decoding as the update transaction.
                    SearchProtocolInfo searchProtocolInfo = data.readInt() != 0 ? SearchProtocolInfo.CREATOR.createFromParcel(data) : null;
                    this.reportSearchEvent(searchProtocolInfo);
                    // Nothing but the exception header is written, so the caller learns that the
                    // call completed but receives no result.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside 1 to 10, other than INTERFACE_TRANSACTION, go to Binder.onTransact,
            // which handles the system transaction codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);

        }
    }

}
